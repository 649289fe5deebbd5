package com.dalrelia.colorreplacer.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.File;

/**
 * Sizes and decodes picture files for the start screen's size rows.
 */
public class BitmapResizer {

	/**
	 * From the file's header only: null when it doesn't decode, (-1,-1) when the picture already
	 * fits maxSize on both sides, else the size it fits into with its aspect kept.
	 */
	public static Point decodeFileSize(File f, int maxSize) {
		Point full = fullSize(f);
		return full == null ? null : fitted(full, maxSize);
	}

	private static Point fitted(Point full, int maxSize) {
		if (full.x <= maxSize && full.y <= maxSize) {
			return new Point(-1, -1);
		}
		float scale = (float) maxSize / Math.max(full.x, full.y);
		return new Point(Math.round(full.x * scale), Math.round(full.y * scale));
	}

	/**
	 * The picture at the size of a row: option 2 is the maximum size, 1 half of it and 0 a quarter.
	 */
	public static Bitmap decodeFile(File f, int maxSize, int sizeOption) {
		Point full = fullSize(f);
		Point size = fitted(full, maxSize);
		if (size.x == -1) {
			size = full;
		}
		int width = size.x >> (2 - sizeOption);
		int height = size.y >> (2 - sizeOption);
		// Samples down by the largest power of two that keeps the picture at least that size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		while (full.x / (options.inSampleSize * 2) >= width && full.y / (options.inSampleSize * 2) >= height) {
			options.inSampleSize *= 2;
		}
		Bitmap sampled = BitmapFactory.decodeFile(f.getPath(), options);
		Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
		if (scaled != sampled) {
			sampled.recycle();
		}
		return scaled;
	}

	private static Point fullSize(File f) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), options);
		return options.outWidth > 0 && options.outHeight > 0 ? new Point(options.outWidth, options.outHeight) : null;
	}
}
