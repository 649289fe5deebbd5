package com.elvalia.gallerylib;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker's collage gallery, which is not rebuilt: a plain page over its container
 * that Back closes.
 */
public class GalleryFragment extends Fragment {
	public static final String TAG = "GalleryFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View page = new FrameLayout(getActivity());
		page.setBackgroundColor(0xFFECEFF1);
		page.setClickable(true);
		return page;
	}

	public void onBackPressed() {
		getFragmentManager().beginTransaction().remove(this).commit();
	}
}
