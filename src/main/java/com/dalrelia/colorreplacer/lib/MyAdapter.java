/*
 * Supplies three brush drawables to a spinner or list. Each item is a drawable resource id, its id
 * is its position, and its view is an ImageView with that drawable as background.
 */
package com.dalrelia.colorreplacer.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

class MyAdapter extends BaseAdapter implements SpinnerAdapter {
	Context myContext;
	int [] resList={R.drawable.brush1,R.drawable.brush2,R.drawable.brush3};
	public MyAdapter(Context applicationContext) {
		this.myContext=applicationContext;
	}

	public int getCount() {
				return resList.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed drawable resource id, not a view or bitmap.
		return resList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, and convertView is never reused.
		ImageView im=new ImageView(myContext);
		im.setBackgroundResource(resList[position]);
		return im;
	}
}
