package com.dalrelia.colorreplacer.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;

/**
 * The paint screen: shows the picture picked on the start screen, at the size of the chosen row,
 * through myView's canvas matrix.
 */
public class PaintActivity extends Activity {
	public int screenWidth, screenHeight;
	/** Canvas scales: from the picture fitted to the screen up to five times that. */
	public float MIN_ZOOM, MAX_ZOOM;
	public MyView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Intent intent = getIntent();
		Bitmap picture = BitmapResizer.decodeFile(new File(intent.getStringExtra("selectedImagePath")),
				intent.getIntExtra("MAX_SIZE", Utility.maxSizeForDimension()), intent.getIntExtra("SIZE_OPTION", 2));
		MIN_ZOOM = Math.min(screenWidth / (float) picture.getWidth(), screenHeight / (float) picture.getHeight());
		MAX_ZOOM = 5 * MIN_ZOOM;
		myView = new MyView(this, picture);
		myView.canvasMatrix.setScale(MIN_ZOOM, MIN_ZOOM);
		myView.canvasMatrix.postTranslate((screenWidth - picture.getWidth() * MIN_ZOOM) / 2,
				(screenHeight - picture.getHeight() * MIN_ZOOM) / 2);
		setContentView(myView);
	}

	/**
	 * Draws the picture through canvasMatrix.
	 */
	public static class MyView extends View {
		public final Matrix canvasMatrix = new Matrix();
		final Bitmap picture;

		MyView(Context context, Bitmap picture) {
			super(context);
			this.picture = picture;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(picture, canvasMatrix, null);
		}
	}
}
