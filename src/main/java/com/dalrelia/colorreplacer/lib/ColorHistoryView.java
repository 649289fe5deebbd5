package com.dalrelia.colorreplacer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * One row of a colour history list: filled with its colour.
 */
public class ColorHistoryView extends View {

	public ColorHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		setBackgroundColor(color);
	}
}
