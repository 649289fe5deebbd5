package com.elvalia.collagelib;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's collage library's memory helpers.
 */
public class Utility {
	private static final String TAG = "CollageUtility";

	/**
	 * The largest side that each of imageCount square ARGB pictures may have so that together they
	 * take at most a quarter of the heap, and never less than minSize.
	 */
	public static int maxSizeForDimension(Context context, int imageCount, float minSize) {
		long bytesPerImage = Runtime.getRuntime().maxMemory() / 4 / imageCount;
		return (int) Math.max(minSize, Math.sqrt(bytesPerImage / 4));
	}

	public static void logFreeMemory(Context context) {
		Runtime runtime = Runtime.getRuntime();
		Log.d(TAG, "free heap: " + (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / 1024 + " KB");
	}
}
