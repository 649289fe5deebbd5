/*
 * Shows Pair rows in a list using the open_image_listitem layout, writing each Pair's main, sub
 * and size strings into three TextViews. The list passed in is kept by reference, and getCount and
 * getItem read it directly.
 */
package com.dalrelia.colorreplacer.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OpenLargeImageArrayAdapter extends ArrayAdapter<Pair> {

    Context context; 
    TextView openImageName;
    TextView openImageAbbrev;
    TextView openImageSize;
    private List<Pair> pairList = new ArrayList<>();



    public OpenLargeImageArrayAdapter(Context context, int textViewResourceId,List<Pair> objects) {
        super(context, textViewResourceId, objects);   
        this.context = context;
        // Keeps the caller's list itself, so later changes the caller makes to it show up in
        // getCount and getItem.
        pairList = objects;

    }

    @Override
    public int getCount() {
        return this.pairList.size();
    }

    @Override
    public Pair getItem(int index) {
        return this.pairList.get(index);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	View row = convertView;
    	// Reuses a recycled row when the list offers one, and only inflates the layout when there
    	// is none.
    	if (row == null) {
    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		row=inflater.inflate(R.layout.open_image_listitem, parent, false);
    	}
    	

    	Pair item = getItem(position);
    
    	// These fields are overwritten on each call, so afterwards they point at the last row that
    	// was bound, not at any particular one.
    	openImageName = (TextView) row.findViewById(R.id.open_image_name);
    	openImageAbbrev = (TextView) row.findViewById(R.id.open_image_abbrev);
    	openImageSize = (TextView) row.findViewById(R.id.open_image_size);
    	
    	
    	// set properties for the image name
    	openImageName.setText(item.mainText);

    	openImageAbbrev.setText(item.subText);

    	openImageSize.setText(item.sizeText);

    	return row;
    }
}
