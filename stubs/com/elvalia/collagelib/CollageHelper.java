package com.elvalia.collagelib;

import android.app.Activity;

import com.elvalia.gallerylib.GalleryFragment;

/**
 * Stand-in for the maker's collage library: finds the gallery page that openCollage shows.
 */
public class CollageHelper {
	public static GalleryFragment getGalleryFragment(Activity activity) {
		return (GalleryFragment) activity.getFragmentManager().findFragmentByTag(GalleryFragment.TAG);
	}
}
