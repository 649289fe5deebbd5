package com.dalrelia.colorreplacer.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class Utility {
	private static final String TAG = "Utility";
	/** The hue that a colour picker holds before it reads its first colour. */
	public static final float DEFAULT_HUE_VAL = 0f;
	/** Bytes of an ARGB pixel, and the copies of the picture that painting keeps in memory. */
	private static final int BYTES_PER_PIXEL = 4;
	private static final int PICTURE_COPIES = 8;

	/**
	 * The largest side of a square picture whose painting copies fit in the heap the app may use.
	 */
	public static int maxSizeForDimension() {
		return (int) Math.sqrt(Runtime.getRuntime().maxMemory() / BYTES_PER_PIXEL / PICTURE_COPIES);
	}

	public static void logFreeMemory(Context context) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		Runtime runtime = Runtime.getRuntime();
		Log.d(TAG, "free heap: " + (runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory()) / 1024
				+ " KB, free device memory: " + memoryInfo.availMem / 1024 + " KB");
	}
}
