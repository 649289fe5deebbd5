/*
 * The start screen built on PhotoActivity. It supplies the layout, toolbar, ad and showcase ids,
 * and routes taps to the gallery, camera, collage, blur, picture-in-picture, rate and promo
 * actions. When startShaderActivity runs, mode 104 goes straight to PipActivity. Any other mode
 * shows a dialog of three output resolutions worked out from the chosen file, and the row picked
 * starts PaintActivity with a matching size option. Both launches use request code 45.
 */
package com.dalrelia.colorreplacer.lib;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.elvalia.collagelib.CollageHelper;
import com.elvalia.common_libs.CommonLibrary;
import com.elvalia.common_libs.MyAsyncTask;
import com.elvalia.gallerylib.GalleryFragment;
import com.elvalia.photoactivity.PhotoActivity;
import com.elvalia.pipcameralib.PipActivity;
import com.elvalia.promodialog.ButtonPromoEntity;
import com.elvalia.promodialog.PromoButtonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SelectImageActivity extends PhotoActivity {
	private static final String TAG = "SelectImageActivity";
	View buttonSelectCamera;
	View buttonSelectGallery;
	View selectContainer;
	private Animation slideLeftIn;
	private Animation slideRightIn;

	ButtonPromoEntity buttonPromoEntity;
	Context appContext;
	/**
	 * The three showcase drawables, returned as they are by getShowCaseImageArray.
	 */
	int[] showImageResArray = { R.drawable.show_0,R.drawable.show_1,R.drawable.show_2};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bugsnag.init(this);
		appContext = getApplicationContext();
		this.slideLeftIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_left);
		this.slideRightIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);

		this.buttonSelectCamera = this
				.findViewById(R.id.select_dialog_button_camera);
		this.buttonSelectGallery = this
				.findViewById(R.id.select_dialog_button_gallery);

		// Pro builds hide the promo button and its separator and give the rate container a weight
		// of 1.6 so it fills the row.
		if (CommonLibrary.isAppPro(this)) {
			findViewById(R.id.color_effect_promo_button).setVisibility(View.GONE);
			findViewById(R.id.rate_seperator).setVisibility(View.GONE);
			View rateContainer = findViewById(R.id.rate_container);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rateContainer.getLayoutParams();
			lp.weight=1.6f;
			rateContainer.setLayoutParams(lp);
		} else {
			TextView textView = (TextView) findViewById(R.id.promo_button_text);
			ImageView imageView = (ImageView) findViewById(R.id.promo_button_image);
			// buttonPromoEntity is only set on this branch. The promo button it serves is hidden
			// in pro builds, so its click handler is not reached there.
			buttonPromoEntity = PromoButtonHelper.initPromoButton(getApplicationContext(), "/color_effect/", textView, imageView, 0);
		}
	}
	@Override
	protected int getToolbarId() {
		return R.id.my_awesome_toolbar;
	}
	@Override
	protected int getLayoutResourceId() {
		return R.layout.select_image_layout;
	}

	@Override
	protected int getAdViewId() {
		return R.id.colmir_main_ad_id;
	}

	@Override
	public boolean addActionBar(){
		return true;
	}

	@Override
	protected boolean isShowCaseActive() {
		return true;
	}

	@Override
	protected int getShowCaseImageViewId() {
		return R.id.color_effect_image_show_case;
	}

	@Override
	protected int[] getShowCaseImageArray() {
		return showImageResArray;
	}

	@Override
	protected void startShaderActivity() {
        // 53 is the mode the camera button passes to takePhoto. A camera result waits 500 ms in
        // the background before the dialog opens, while every other mode opens it right away.
        if(selectImageMode==53){
			new DeleyedAlertBuildertask().execute();
		}else{
			openImageDialogBuilder();
		}
	}

	private class DeleyedAlertBuildertask extends MyAsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			openImageDialogBuilder();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				synchronized (this) {
					// Nothing calls notify on this task, so the wait simply times out after 500
					// ms. An interrupt only ends it early, and the dialog still opens in
					// onPostExecute.
					wait(500);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	protected int galleryFragmentContainerId() {
		return R.id.color_gallery_fragment_container;
	}

	@Override
	public void myClickHandler(View view) {
		int id = view.getId();
		if (id == R.id.color_gallery) {
			// The container is looked up once and cached, and onBackPressed shares the same lazy
			// lookup.
			if (this.selectContainer == null) {
				this.selectContainer = this
						.findViewById(R.id.select_image_container);
			}
			this.selectContainer.setVisibility(View.VISIBLE);
			this.selectContainer.bringToFront();
			// The two select buttons slide in from opposite sides each time the container is
			// shown.
			this.buttonSelectGallery.startAnimation(this.slideLeftIn);
			this.buttonSelectCamera.startAnimation(this.slideRightIn);
		} else if (id == R.id.select_dialog_button_gallery) {
			// The chooser is hidden before leaving for the gallery or camera, so it is not still
			// showing when the user returns.
			findViewById(R.id.select_image_container).setVisibility(View.INVISIBLE);
			openGallery(105);
		} else if (id == R.id.select_dialog_button_camera) {
			findViewById(R.id.select_image_container).setVisibility(View.INVISIBLE);
			takePhoto(53);
		} else if (id == R.id.color_collage) {
			openCollage(false,false,false);
		} else if (id == R.id.color_rate) {
			rate();
		} else if (id == R.id.color_blur) {
			// The blur tile opens the same collage as the collage tile, differing only in the
			// first flag.
			openCollage(true,false,false);
		} else if (id == R.id.color_effect_pip) {
			// 104 is the mode that openImageDialogBuilder later sends to startPipActivity instead
			// of the resolution dialog.
			openGallery(104);
		} else if (id == R.id.select_image_container) {//if select container visible and clicked outside of the buttons
			//make it invisible.
			view.setVisibility(View.INVISIBLE);
		} else if (id == R.id.color_effect_promo_button) {
			PromoButtonHelper.clickHandlerForPromoButton(buttonPromoEntity, this);
		}

	}

	protected void startPipActivity() {
		int maxSize=com.elvalia.collagelib.Utility.maxSizeForDimension(appContext,1,600.0f);
		Intent shaderIntent = new Intent( getApplicationContext(),PipActivity.class);
		shaderIntent.putExtra("selectedImagePath",imageLoader.selectedImagePath);
		shaderIntent.putExtra("isSession",false);
		shaderIntent.putExtra("MAX_SIZE",maxSize);
		com.elvalia.collagelib.Utility.logFreeMemory(appContext);
		// Uses the same request code 45 as startShader.
		startActivityForResult(shaderIntent, 45);
	}

	private void startShader(int sizeOption) {
		// Anything outside 0 to 4 falls back to 2. The dialog only ever produces 0, 1 or 2.
		if(sizeOption > 4 || sizeOption < 0){
			sizeOption = 2;
		}
		int maxSize=Utility.maxSizeForDimension();
		Intent shaderIntent = new Intent( getApplicationContext(),PaintActivity.class);
		shaderIntent.putExtra("selectedImagePath",imageLoader.selectedImagePath);
		shaderIntent.putExtra("isSession",false);
		shaderIntent.putExtra("MAX_SIZE",maxSize);
		shaderIntent.putExtra("SIZE_OPTION",sizeOption);
		Utility.logFreeMemory(context);
		startActivityForResult(shaderIntent, 45);
	}

	private void openImageDialogBuilder(){
    	if(selectImageMode==104){
    		startPipActivity();
    	}else
    	{
    		String path = imageLoader.selectedImagePath;
    		File f  = new File(path);
    		// This probe only checks that the file can be read. If it returns null, no dialog is
    		// shown and nothing launches, and sizeStringBuilder2 then repeats the same probe.
    		Point p=BitmapResizer.decodeFileSize(f,Utility.maxSizeForDimension());
        	if(p==null){
        		return;
        	}
    		Dialog dlg = new Dialog(this);
    		LayoutInflater li = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		View v=li.inflate(R.layout.open_large_image_dialog, null, false);
    		ListView lv=(ListView) v.findViewById(R.id.open_image_listview);
    		ArrayList<Pair>pairList=sizeStringBuilder2(path);
    		OpenLargeImageArrayAdapter oAdapter=new OpenLargeImageArrayAdapter(getApplicationContext(),R.layout.open_image_listitem,pairList);
    		lv.setAdapter(oAdapter);
    		lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
					// Rows are listed from largest to smallest, so the position is reversed: row 0
					// gives size option 2, row 1 gives 1, and row 2 gives 0.
					startShader(2-position);
					dlg.dismiss();
				}
        	});
        
    		dlg.setContentView(v);
    		dlg.setTitle(R.string.open_large_image);  
    		dlg.show();
    	}
	}

	@Override
	public void onBackPressed() {
		GalleryFragment galleryFragment = CollageHelper.getGalleryFragment(this);
		if (this.selectContainer == null) {
			this.selectContainer = this.findViewById(R.id.select_image_container);
		}
		// Back first closes a visible chooser, then hands off to a visible gallery fragment, and
		// only finishes the activity when neither applies.
		if (this.selectContainer.getVisibility()==View.VISIBLE) {
			this.selectContainer.setVisibility(View.INVISIBLE);
		}else if ((galleryFragment != null) && galleryFragment.isVisible()) {
            galleryFragment.onBackPressed();
		}else{	
			finish();
		}
	}

    /**
     * Builds the three resolution rows in the order the dialog shows them, halving the width and
     * height for each row after the first.
     */
    private ArrayList<Pair> sizeStringBuilder2(String path)
	{
		ArrayList<Pair>pairList=new ArrayList<>();
		int x;
    	int y;
    	File f=new File(path);
    	Point p=BitmapResizer.decodeFileSize(f,Utility.maxSizeForDimension());
    	x=p.x;
    	y=p.y;
    	
    	// An x of -1 from decodeFileSize makes the code read the file's real dimensions by
    	// decoding only its bounds.
    	if(x==-1){
    		//this is full res
            BitmapFactory.Options o = new BitmapFactory.Options();
     
            //Decode with inJustDecodeBounds=true to check dimensions
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, o);
			} catch (IOException e) {
				e.printStackTrace();
			}
    		x = o.outWidth;
    		y = o.outHeight;
    		// At full resolution the first row's labels depend on whether the app is pro. Pro
    		// users see the full-resolution wording, and everyone else sees the maximum wording
    		// used on the other branch.
    		if(!CommonLibrary.isAppPro(context)){
    			pairList.add(new Pair(getString(R.string.maximum_res),getString(R.string.color_effect_res_highest),String.valueOf(x)+"x"+String.valueOf(y)));
    		}else{
    			pairList.add(new Pair(getString(R.string.color_effect_res_full_res),getString(R.string.color_effect_res_full),String.valueOf(x)+"x"+String.valueOf(y)));
    		}
    	}else{
    		pairList.add(new Pair(getString(R.string.maximum_res),getString(R.string.color_effect_res_highest),String.valueOf(x)+"x"+String.valueOf(y)));
    	    	
    	}
    	// Integer halving truncates. For example, 4001x3000 gives rows of 4001x3000, 2000x1500 and
    	// 1000x750.
    	x/=2;
    	y/=2;
    	pairList.add(new Pair(getString(R.string.high_res),getString(R.string.color_effect_res_high_message),String.valueOf(x)+"x"+String.valueOf(y)));
    	x/=2;
    	y/=2;
        	
        pairList.add(new Pair(getString(R.string.normal_res),getString(R.string.color_effect_res_normal_message),String.valueOf(x)+"x"+String.valueOf(y))); 
    	return pairList;
    
	}

}
