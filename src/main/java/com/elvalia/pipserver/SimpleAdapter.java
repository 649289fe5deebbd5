/*
 * Feeds the online grid: each GridEntity's url is loaded into a square image tile with Picasso,
 * and a tap reports that entity's current index to the registered listener. The data list is the
 * caller's own list object, so removeItem changes it for the caller as well.
 */
package com.elvalia.pipserver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvalia.pipcameralib.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.SimpleViewHolder> {

	private final Context        mContext;
	private  List<GridEntity> data = new ArrayList<GridEntity>();

	public void setGridItemListener(PipOnlineGridSelectedListener pipGridListener) {
		this.pipGridListener = pipGridListener;
	}

	PipOnlineGridSelectedListener pipGridListener;

	public SimpleAdapter(Context context,ArrayList<GridEntity> data) {
		this.mContext = context;
		this.data = data;
	}

	public class SimpleViewHolder extends RecyclerView.ViewHolder {
		public final SquaredImageView imageView;

		public SimpleViewHolder(View view) {
			super(view);
			imageView = (SquaredImageView)view.findViewById(R.id.online_recycle_image_view);
		}

	}

	@Override
	public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_pip_online, parent, false);
		return new SimpleViewHolder(view);
	}

	@Override
	public void onBindViewHolder(SimpleViewHolder viewHolder, final int position) {
		if(position<data.size()) {
			final GridEntity item = data.get(position);
			String url = item.url;
			// Shows the placeholder while loading and the error image on failure; fit scales to
			// the view, and the context tag lets these requests be paused or cancelled as a group.
			Picasso.with(mContext)
					.load(url)
					.placeholder(R.drawable.placeholder)
					.error(R.drawable.error)
					.fit()
					.tag(mContext)
					.into(viewHolder.imageView);
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the item's position at tap time, which removals may have moved.
					pipGridListener.onGridItemSelected(data.indexOf(item));
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Receives the tapped item's index in the data list.
	 */
	public interface PipOnlineGridSelectedListener {
		void onGridItemSelected(int position);
	}


	public GridEntity getItem(int position)
	{
		return data.get(position);
	}

	public void addItem(int position, GridEntity item) {
		data.add(position, item);
		notifyItemInserted(position);
	}

	/**
	 * Positions at or past the end are ignored; a valid removal notifies the RecyclerView for just
	 * that item.
	 */
	public void removeItem(int position) {
		if( position < getItemCount() ) {
			data.remove(position);
			notifyItemRemoved(position);
		}
	}
}
