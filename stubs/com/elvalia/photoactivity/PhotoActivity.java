package com.elvalia.photoactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toolbar;

import com.elvalia.gallerylib.GalleryFragment;

import java.io.File;

/**
 * Stand-in for the maker's photo start-screen base: lays out the subclass's screen, asks the
 * gallery or the camera for a picture and hands its path to startShaderActivity. Ads are not
 * rebuilt, and the collage modes open the stand-in gallery page alike.
 */
public abstract class PhotoActivity extends Activity {
	protected Context context;
	/** The request code of the pick in progress. */
	protected int selectImageMode;
	protected final ImageLoader imageLoader = new ImageLoader();

	public static class ImageLoader {
		public String selectedImagePath;
	}

	protected abstract int getToolbarId();

	protected abstract int getLayoutResourceId();

	protected abstract int getAdViewId();

	public abstract boolean addActionBar();

	protected abstract boolean isShowCaseActive();

	protected abstract int getShowCaseImageViewId();

	protected abstract int[] getShowCaseImageArray();

	protected abstract void startShaderActivity();

	protected abstract int galleryFragmentContainerId();

	public abstract void myClickHandler(View view);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getLayoutResourceId());
		if (addActionBar()) {
			setActionBar((Toolbar) findViewById(getToolbarId()));
		}
		if (isShowCaseActive()) {
			((ImageView) findViewById(getShowCaseImageViewId())).setImageResource(getShowCaseImageArray()[0]);
		}
	}

	public void openGallery(int mode) {
		selectImageMode = mode;
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), mode);
	}

	public void takePhoto(int mode) {
		selectImageMode = mode;
		File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".jpg");
		imageLoader.selectedImagePath = photo.getPath();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), mode);
	}

	public void openCollage(boolean isBlur, boolean isScrapBook, boolean isShape) {
		getFragmentManager().beginTransaction()
				.replace(galleryFragmentContainerId(), new GalleryFragment(), GalleryFragment.TAG).commit();
	}

	public void rate() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != selectImageMode || resultCode != RESULT_OK) {
			return;
		}
		// The camera writes to the file takePhoto chose; a gallery answers with the picture's uri.
		if (data != null && data.getData() != null) {
			imageLoader.selectedImagePath = pathOf(data.getData());
		}
		startShaderActivity();
	}

	private String pathOf(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
