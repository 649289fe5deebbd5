/*
 * Shows a hue wheel beside a colour-history list. Dragging on the ring sets the centre swatch to a
 * fully saturated colour of the touched hue, and tapping a history row loads that colour and its
 * hue into the swatch. Releasing a tap that began and ended inside the centre circle hands the
 * colour and hue to the caller's listener, refreshes the history rows and dismisses the dialog.
 * The wheel's size comes from the screen height and width passed to the constructor.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color,float hueVal);
    }

	int screenHeight,screenWidth;
	
	private OnColorChangedListener globalColorListener;
	private int mInitialColor;
	/**
	 * Hue in degrees, from 0 up to 360, passed back with the chosen colour; it is set from the
	 * initial colour, from ring drags and from history clicks.
	 */
	float hueVal = Utility.DEFAULT_HUE_VAL;
	List<Integer> colorHistoryStack;
	private class ColorPickerView extends View {
		private Paint mPaint;
		public Paint mCenterPaint;
		private final int[] mColors;
		private OnColorChangedListener localColorListener;
		

		
		private boolean mTrackingCenter;
		private boolean mHighlightCenter;
		
		ColorPickerView(Context c, OnColorChangedListener l, int color, List<Integer> stack) {
			super(c);
			localColorListener = l;
			mColors = new int[] {
				0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
				0xFFFF00FF, 0xFFFF0000
			};
			Shader s = new SweepGradient(0, 0, mColors, null);
	
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setShader(s);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(32);
			
			mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mCenterPaint.setColor(color);
			mCenterPaint.setStrokeWidth(5);  
			colorHistoryStack = stack;
			
			
			final float scale = getResources().getDisplayMetrics().density;
			// Sizes the wheel from the shorter screen side; a 1080 by 1920 screen gives a
			// multiplier of 317.6, so the centre is at 317 and the centre radius is 96. A
			// non-positive density keeps the defaults of 100 and 32.
			float multiplier = (Math.min(screenHeight, screenWidth)) / 3.4f;
			float radius = multiplier / 3.3f;
			if (scale > 0) {
				CENTER_X =(int) multiplier;
				CENTER_Y =(int) multiplier;
				CENTER_RADIUS =(int) radius;
			}
			
			float[] hsv = new float[3];
			Color.colorToHSV(color, hsv);
			hueVal = hsv[0];
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// Insets the ring by half its 32 px stroke so the stroke stays inside the view, which
			// measures twice CENTER_X wide.
			float r = CENTER_X - mPaint.getStrokeWidth()*0.5f;
			
			canvas.translate(CENTER_X, CENTER_X);
			
			canvas.drawOval(new RectF(-r, -r, r, r), mPaint);
			canvas.drawCircle(0, 0, CENTER_RADIUS, mCenterPaint);
			
			// While a press on the centre is active, a halo is drawn around it: fully opaque while
			// the finger stays inside, half transparent otherwise. The colour is restored
			// afterwards because setAlpha changes the paint's colour.
			if (mTrackingCenter) {
				int c = mCenterPaint.getColor();
				mCenterPaint.setStyle(Paint.Style.STROKE);
				
				if (mHighlightCenter) {
					mCenterPaint.setAlpha(0xFF);
				} else {
					mCenterPaint.setAlpha(0x80);
				}
				canvas.drawCircle(0, 0,
								  CENTER_RADIUS + mCenterPaint.getStrokeWidth(),
								  mCenterPaint);
				
				mCenterPaint.setStyle(Paint.Style.FILL);
				mCenterPaint.setColor(c);
			}
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(CENTER_X*2, CENTER_Y*2);
		}
		
		private int CENTER_X = 100;
		private int CENTER_Y = 100;
		private int CENTER_RADIUS = 32;
		

		
		/**
		 * Converts hue in degrees, saturation and brightness in 0..1 into opaque ARGB through the
		 * six 60° sectors. For example, h=90, s=1, b=1 gives slice 1 and fraction 0.5, so r=0.5,
		 * g=1, b=0, which yields 0xFF7FFF00.
		 */
		private int hsb2Rgb(double h, double s, double b) {		
			double r = 0, g = 0, blu = 0;
			if (s == 0) {
				r = g = blu = b;
			} else {
		
				if (h == 360) {
					h = 0;
				}

				int slice = (int) (h / 60);
				double hue_frac = (h / 60) - slice;

				double aa = b * (1 - s);
				double bb = b * (1 - s * hue_frac);
				double cc = b * (1 - s * (1 - hue_frac));
		
				switch(slice) {
					case 0:
						r = b;
						g = cc;
						blu = aa;
						break;
					case 1:
						r = bb;
						g = b;
						blu = aa;
						break;
					case 2:
						r = aa;
						g = b;
						blu = cc;
						break;
					case 3:
						r = aa;
						g = bb;
						blu = b;
						break;
					case 4:
						r = cc;
						g = aa;
						blu = b;
						break;
					case 5:
						r = b;
						g = aa;
						blu = bb;
						break;
				}
			}
		
			int ir = (int) (r * 255);
			int ig = (int) (g * 255);
			int ib = (int) (blu * 255);
			int RGB = 255 << 24;
			RGB = RGB | (ir << 16);
			RGB = RGB | (ig << 8);
			RGB = RGB | ib;
			return RGB;
	    }

		
		
		
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX() - CENTER_X;
			float y = event.getY() - CENTER_Y;
			boolean inCenter = Math.sqrt(x*x + y*y) <= CENTER_RADIUS;
			
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press outside the centre breaks nowhere and falls through to the MOVE
					// case, so the hue updates on the first touch.
					mTrackingCenter = inCenter;
					if (inCenter) {
						mHighlightCenter = true;
						invalidate();
						break;
					}
				case MotionEvent.ACTION_MOVE:
					if (mTrackingCenter) {
						if (mHighlightCenter != inCenter) {
							mHighlightCenter = inCenter;
							invalidate();
						}
					} else {	
						// Maps the touch angle to degrees; a touch straight above the centre (x=0,
						// y=-50) gives atan2 = -π/2, so unit = -0.25, which wraps to 0.75 and then
						// 270°.
						float angle = (float)Math.atan2(y, x);
						// need to turn angle [-PI ... PI] into unit [0....1]
						float unit = angle/(2*PI);
						if (unit < 0) {
							unit += 1;
						}
						unit *=360;
						hueVal = unit;
						mCenterPaint.setColor(hsb2Rgb(unit, 1.0, 1.0));
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					// Commits only when the press both started and ended inside the centre circle;
					// other presses just clear the halo.
					if (mTrackingCenter) {
					    if ((mTrackingCenter) &&  inCenter) {
							localColorListener.colorChanged(mCenterPaint.getColor(),hueVal);
						}
						mTrackingCenter = false;	// so we draw w/o halo 
						invalidate();
					}
					break;
			}
			return true;
		}

		private static final float PI = 3.1415925f;
	}
	
	@Override
	public void onStop(){
		colorListView.setAdapter(null); 
		colorListView= null;
		cancel();
	};
	
	 ListView colorListView;
	 Context context;
	 ColorHistoryArrayAdapter colorAdapter;
		
	 public ColorPickerDialog(Context ctx, OnColorChangedListener listener,
            int initialColor,List<Integer> parColorHistoryStack,int height,int width) {
        super(ctx);
        
        
        colorHistoryStack = parColorHistoryStack;
        globalColorListener = listener;
        mInitialColor = initialColor;
        context = ctx;
        screenHeight = height;
        screenWidth = width;
        
        
    }

	/**
	 * The adapter reads the same list object that the caller passed in, so notifying it redraws
	 * the rows from that list's current contents before the dialog closes.
	 */
	private OnColorChangedListener localColorLstener = new OnColorChangedListener() {
	    public void colorChanged(int color,float hue){
	    	
	    	
	    	
	   	globalColorListener.colorChanged(color,hue);
	   	colorAdapter.notifyDataSetChanged();
        dismiss();
	}
    	
    };

	
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        // The history list is 60 px wide, fills the layout's height, and has no dividers; a
        // transparent cache hint keeps the row background from being painted over while scrolling.
        colorAdapter = new ColorHistoryArrayAdapter(context,R.id.color_history_view,colorHistoryStack);
        colorListView = new ListView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.FILL_PARENT);
        lp.leftMargin = 15 ;
        colorListView.setLayoutParams(lp);
        colorListView.setCacheColorHint(Color.TRANSPARENT);
        colorListView.setAdapter(colorAdapter);
        colorListView.setDividerHeight(0); 
      
        
        ColorPickerView cpv = new ColorPickerView(getContext(), localColorLstener, mInitialColor,colorHistoryStack);
        
        colorListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){


			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				
				if(colorHistoryStack.size()>0){
					// Uses the same reversed index as the adapter, so the colour loaded matches
					// the row that was tapped.
					int color  = colorHistoryStack.get(colorHistoryStack.size()- position -1);
					cpv.mCenterPaint.setColor(color);
					float[] previousHsv = new float[3];
					Color.colorToHSV(color, previousHsv);
					hueVal = previousHsv[0];
					
					cpv.invalidate();
				}

			}
        });

        LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		 ViewGroup.LayoutParams globalLayoutParams =  new ViewGroup.LayoutParams(600,800);
		layout.setLayoutParams(globalLayoutParams);
        layout.addView(cpv);
        layout.addView(colorListView);
        setContentView(layout);
        
      
        
        setTitle(R.string.color_effect_pick_color);
    }
	
    
}
