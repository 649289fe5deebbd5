/*
 * Shows a dialog for choosing a brush size, a brush type and the canvas zoom of the hosting
 * PaintActivity. The size seek bar drives a SizePickerView that previews the brush as a filled
 * circle, and getSize reads that preview's value back. The radio buttons write selectedBrushType
 * through one shared click handler. The zoom seek bar maps its 0–100 progress onto the activity's
 * MIN_ZOOM..MAX_ZOOM range and rescales the activity's canvas matrix directly. The caller reads
 * the results after the dialog closes, through getSize and getSelectedBrushType.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

public class BrushSizeDialog extends Dialog {
	
	/**
	 * Raw seek-bar progress to start from; onCreate truncates it to an int when it sets the size
	 * bar.
	 */
	private float mInitialSize = 20;
	Context mContext;
	
	
	float oldZoom  ;
	RadioButton [] radioButtonList;
	PaintActivity paintActivity;
	int screenHeight, screenWidth;
	float MIN_ZOOM, MAX_ZOOM;
	private SeekBar seekBar;
	final float MAX_SIZE = 50;
	final float MIN_SIZE = 12;
	float currentSize = 20;
	@SuppressWarnings("unused")
	public interface OnBrushSizeChangeListener {
		
		public void onBrushSizeChange(float size);
	}
	/**
	 * Drops the references to the hosting activity once the window goes away, so the dialog stops
	 * keeping that activity reachable.
	 */
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		paintActivity = null;
		mContext = null;
	}
	
	private SizePickerView mySizePickerView;
	
	/**
	 * The context must be a PaintActivity, because it is cast here; the screen size and the zoom
	 * limits are copied from it once, at construction.
	 */
	public BrushSizeDialog(Context context, float size, int checkedRadGroupButtonIndex) {
		super(context, R.style.Theme_Dialog_Translucent);
		mContext = context;
		mInitialSize = size;
		 paintActivity = (PaintActivity) mContext;
		 screenHeight  = paintActivity.screenHeight; 
		 screenWidth= paintActivity.screenWidth;
		 MIN_ZOOM = paintActivity.MIN_ZOOM;
		 MAX_ZOOM = paintActivity.MAX_ZOOM;
		 selectedBrushType = checkedRadGroupButtonIndex;
		
	}
	
	public BrushSizeDialog(Context context, float size, int minZoom, float []pValues, int sW, int sH) {
		super(context);
		mContext = context;
		mInitialSize = size;
	}

	public BrushSizeDialog(Context context, View.OnClickListener clickListener, float size) {
		super(context);
	}
	
	/**
	 * Returns the preview's size, which follows the size seek bar's progress, so it is only
	 * available once onCreate has built the preview.
	 */
	public float getSize() {
		return mySizePickerView.getSize();
	}
	
	int selectedBrushType = 0;
public int getSelectedBrushType(){
	return selectedBrushType;
}
	 
	public float getSeekBarValue(){
		return seekBar.getProgress();
	}
	
	/**
	 * Maps each radio button id to a brush type from 0 to 3; any other id leaves the type
	 * unchanged. It then re-applies the checked states so that exactly one button shows as
	 * selected.
	 */
	View.OnClickListener radioButtonHandler = new View.OnClickListener() {
	    public void onClick(View v) {
			
	    	int checkedId = v.getId();
	
	    	if (checkedId == R.id.radio_normal) {		    
		        selectedBrushType = 0; 
		        
		    }else if (checkedId == R.id.radio_blur) {		    
			    selectedBrushType = 1; 
			     
			}else if (checkedId == R.id.radio_emboss) {		    
		        selectedBrushType = 2; 
		        
		    }else if(checkedId == R.id.radio_transparent){
		    	selectedBrushType = 3;
		    }
			
	    	setRadioButtonsCheckState(BrushSizeDialog.this.selectedBrushType);
	    	
		}
      };
      
	@Override
	@SuppressWarnings("unused")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SeekBar.OnSeekBarChangeListener mListener = new SeekBar.OnSeekBarChangeListener() {
			 
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
					currentSize = getSeekBarValue(); 
					mySizePickerView.updateSize(currentSize);
					mySizePickerView.invalidate();
				
			}
			 
			public void onStartTrackingTouch(SeekBar seekBar) {
 
			}
 
			public void onStopTrackingTouch(SeekBar seekBar) {
 
			}
		};
		
		 LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.brush_size_dialog_layout, null);
		setContentView(mLayout);
		RadioButton radioButtonNormal = (RadioButton) findViewById(R.id.radio_normal);
	    RadioButton radioButtonBlur = (RadioButton) findViewById(R.id.radio_blur);
	    RadioButton radioButtonEmboss = (RadioButton) findViewById(R.id.radio_emboss);
	    RadioButton radioButtonTransparent = (RadioButton) findViewById(R.id.radio_transparent);
    
        radioButtonNormal.setOnClickListener(radioButtonHandler);
	    radioButtonBlur.setOnClickListener(radioButtonHandler);
	    radioButtonEmboss.setOnClickListener(radioButtonHandler);
	    radioButtonTransparent.setOnClickListener(radioButtonHandler);
	    radioButtonList = new RadioButton[4];
		radioButtonList[0] = radioButtonNormal; 
		radioButtonList[1] = radioButtonBlur; 
		radioButtonList[2] = radioButtonEmboss; 
		radioButtonList[3] = radioButtonTransparent;
	    // Reflects the brush type passed to the constructor; this must follow the filling of
	    // radioButtonList, which the method walks.
	    setRadioButtonsCheckState(selectedBrushType );
		
		seekBar = (SeekBar) findViewById(R.id.brush_size_seekbar);
		
		
		// The listener is attached and the preview is created before setProgress, because setting
		// the progress can fire onProgressChanged, which dereferences mySizePickerView.
		seekBar.setOnSeekBarChangeListener(mListener);
		mySizePickerView = new SizePickerView(getContext(), currentSize);
		seekBar.setProgress((int) mInitialSize); 
		
		
		
		
			SeekBar zoomSeekBar  = (SeekBar) findViewById(R.id.zoom_seekbar);
			paintActivity.myView.canvasMatrix.getValues(values);
			
			// Converts the current matrix scale to a percentage of the zoom range; for example,
			// with MIN_ZOOM 1, MAX_ZOOM 5 and scale 3, progress = 100 * (2 / 4) = 50.
			int progress = (int) (100.0f* ((values[Matrix.MSCALE_X]-MIN_ZOOM)/(MAX_ZOOM-MIN_ZOOM)))  ; 
			zoomSeekBar.setProgress(progress);
			zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				public void onStopTrackingTouch(SeekBar arg0) {
					
				}
				
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				
					// Turns progress back into an absolute zoom, then divides by the current scale
					// because postScale multiplies the existing scale. A current scale of 2 and a
					// target of 3 give a factor of 1.5, applied about the screen centre.
					float zoom = MIN_ZOOM+(progress*(MAX_ZOOM-MIN_ZOOM)/100.0f);
					paintActivity.myView.canvasMatrix.getValues(values);
					oldZoom = values[Matrix.MSCALE_X];
					zoom = zoom/oldZoom; 
					paintActivity.myView.canvasMatrix.postScale(zoom, zoom, screenWidth/2, screenHeight/2);
					paintActivity.myView.invalidate();
				}
			});
		// insert the size preview before the last child of the layout
		int buttonsIndex = mLayout.getChildCount();
		if(buttonsIndex>0){
			buttonsIndex--;
		}
		mLayout.addView(mySizePickerView, buttonsIndex);
		setContentView(mLayout);
		
	}
    

	/**
	 * Checks only the button whose index equals the given type and unchecks the rest; an index
	 * outside 0–3 leaves every button unchecked.
	 */
	void setRadioButtonsCheckState(int selectedBrushType){
		
		
		for (int i = 0; i<radioButtonList.length; i++) {
			if (i == selectedBrushType) {
				radioButtonList[i].setChecked(true);
			} else {
				radioButtonList[i].setChecked(false);
			}
		}
	}
	
	
	
	public interface mClickListener { 
		 void onClick(); 
	}
	
	/**
	 * Draws the brush preview as a circle centred in a fixed-size box and keeps the size value
	 * that getSize reports.
	 */
	public class SizePickerView extends View {
		private Paint mPaint;
		private float mSize = 20;
		private BrushSizeDialog mCallback;
		float radius = 20; 
		SizePickerView(Context c, float s) {
			super(c); 
		}
		int measuredWidthScale = 150;
		int measuredHeightScale = 70;
		
		public void updateSize(float size) {
			 mSize = size;
		}
		public float getSize() {
			return mSize;
		}

		 int measuredHeight;
		 int measuredWidth;

		 
		public BrushSizeDialog getCallback() {
			return mCallback;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.YELLOW);
			mPaint.setColor(0xffffb90f);
			// Scales the diameter by 0.7 times the screen density before halving it; a size of 20
			// at density 2 gives a radius of 14 px. If the density has not been read yet, the raw
			// half-size is used.
			if (density > 0){
				radius = 0.7f * density * mSize/2;
			}else
				radius = mSize/2;
			canvas.drawCircle(measuredWidth/2, measuredHeight/2, radius, mPaint);
			
		}
		float  density;
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			 // The density is stored here so that onDraw can use it, and the box is 150 by 70
			 // scaled by density, for example 300 by 140 px at density 2, whatever the parent's
			 // measure specs say.
			 density = getResources().getDisplayMetrics().density; 
			 measuredHeight = measuredHeightScale;
			 measuredWidth = measuredWidthScale;
			if (density > 0){
				measuredHeight= (int) (measuredHeightScale * density); 
				measuredWidth = (int) (measuredWidthScale * density);
			}
			     
			setMeasuredDimension(measuredWidth,measuredHeight);
			
		}

		public void setCallback(BrushSizeDialog c) {
			mCallback = c;
			
		}
		
	}
	
	/**
	 * A shared 9-float buffer, the size Matrix.getValues fills, reused by onCreate and by every
	 * zoom change.
	 */
	float[] values = new float[9];
}
