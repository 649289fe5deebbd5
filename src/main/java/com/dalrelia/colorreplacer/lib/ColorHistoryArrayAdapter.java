/*
 * Adapts a caller-owned list of ARGB colour integers to ListView rows, each showing a
 * ColorHistoryView. The rows appear in reverse order, so the last element of the list is shown
 * first.
 */
package com.dalrelia.colorreplacer.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorHistoryArrayAdapter extends ArrayAdapter<Integer> {

	private List<Integer> colorList = new ArrayList<Integer> ();
	Context context;
	public ColorHistoryArrayAdapter(Context ctx,int textViewResourceId,List<Integer> objects) {
		// The list is not passed to the superclass, which is why getCount and getItem are
		// overridden to read colorList, the same list object the caller holds.
		super(ctx,textViewResourceId);
		
		context = ctx;
		colorList = objects;
	}
	
	@Override
	public int getCount() {
		return colorList.size();
	}

	@Override
	public Integer getItem(int index){
		return colorList.get(index);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		int color = 0 ;
		// Reverses the position; with 3 colours, position 0 reads index 2. When the list is empty,
		// the colour stays 0.
		if(getCount()>0)
				color= getItem(getCount()-position-1);
		// convertView is a previously used view
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.color_history_list_item, parent,false);
		}
		ColorHistoryView chv = (ColorHistoryView) row.findViewById(R.id.color_history_view);
		chv.setColor(color);

		return row;
	}

	
	
}
