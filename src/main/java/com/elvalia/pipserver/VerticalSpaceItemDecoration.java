/*
 * Adds a fixed pixel gap around RecyclerView children, choosing the sides by holder type; the
 * child at adapter position 0 gets only a bottom gap whatever its type.
 */
package com.elvalia.pipserver;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int mVerticalSpaceHeight;

	public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
		this.mVerticalSpaceHeight = mVerticalSpaceHeight;
	}
	/**
	 * True only for holders created by SimpleAdapter, which are the image tiles.
	 */
	public boolean isDecorated(final View view, final RecyclerView parent) {
		RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
		return holder instanceof SimpleAdapter.SimpleViewHolder;
	}
	@Override
	public void  getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Log.e("ItemDecoration","view width = "+view.getWidth());
		// This is the adapter position, so 0 means the first item in the list, not the first
		// visible child.
		int position = parent.getChildPosition(view);
		if (  position == 0  ) {
			outRect.bottom = mVerticalSpaceHeight;
		} else {
			// Grid items get spacing on all sides, section headers only above and below
			if (isDecorated(view, parent) ) {
				outRect.left   = mVerticalSpaceHeight;
				outRect.top    = mVerticalSpaceHeight;
				outRect.right  = mVerticalSpaceHeight;
				outRect.bottom = mVerticalSpaceHeight;
			} else
			{
				outRect.top    = mVerticalSpaceHeight;
				outRect.bottom = mVerticalSpaceHeight;
			}
		}
	}
}
