/*
 * Shows a rotating promo dialog that cycles through four offers. Each time its view is created, it
 * reads a counter from the default SharedPreferences and uses the counter modulo PROMO_LIMIT to
 * choose the images, title and message. It then stores the counter plus one. A click on either
 * image or the yes button works out the offer just shown from the stored counter minus one and
 * opens that app's store page. The no button only closes the dialog.
 */
package com.elvalia.promodialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.promodialog.R;

public class PromoDialog extends DialogFragment{
	
	// Own promos should be added here.
	// Number of own promos should be reflected to the PROMO_LIMIT and
	// the promo checks should be modified accordingly.
	final int PROMO_LIMIT=4;
	/**
	 * Each id is a remainder of the counter modulo PROMO_LIMIT, so the ids must be distinct and
	 * lie from 0 to PROMO_LIMIT-1; a count of 6 gives 6%4=2, the clone promo.
	 */
	final int CLONE_ID=2;
	final int TP_ID=1;
	final int HDRFX_ID=0;
	final int COLORS_ID=3;
	
    /**
     * Set in onCreateView from getActivity; the click listener needs it, so clicks work only after
     * the view has been created.
     */
    Context context;
    Button yes;
    Button no;
    
	public PromoDialog() 
	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
		View view = inflater.inflate(R.layout.dialog_promo, container);
		
		context=getActivity();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// On the first display the count is 0, and 0%4=0 selects the HDRFX promo.
		int promoCount=preferences.getInt("promo_count", 0);
		
		ImageView imageView1=(ImageView)view.findViewById(R.id.imageView1);
		ImageView imageView2=(ImageView)view.findViewById(R.id.imageView2);
		TextView titleText=(TextView)view.findViewById(R.id.textView_title);
		TextView messageText=(TextView)view.findViewById(R.id.textView_message);
		
		imageView1.setOnClickListener(listener);
		imageView2.setOnClickListener(listener);
		
		// For a count of 0 or more, the remainder is 0 to 3, so exactly one of the four blocks
		// below runs.
		if(promoCount%PROMO_LIMIT==CLONE_ID)
		{
			imageView1.setImageResource(R.drawable.promo_image);
			imageView2.setImageResource(R.drawable.clone_icon);
			titleText.setText(getString(R.string.title_clone));
			messageText.setText(getString(R.string.text_clone));
		}
		
		if(promoCount%PROMO_LIMIT==COLORS_ID)
		{
			imageView1.setImageResource(R.drawable.promo_image_2);
			imageView2.setImageResource(R.drawable.cs_icon);
			titleText.setText(getString(R.string.title_splash));
			messageText.setText(getString(R.string.text_splash));
		}
		
		if(promoCount%PROMO_LIMIT==TP_ID)
		{
			imageView1.setImageResource(R.drawable.promo_image_3);
			imageView2.setImageResource(R.drawable.tp_icon);
			titleText.setText(getString(R.string.title_planet));
			messageText.setText(getString(R.string.text_planet));
		}
		
		if(promoCount%PROMO_LIMIT==HDRFX_ID)
		{
			imageView1.setImageResource(R.drawable.promo_image_4);
			imageView2.setImageResource(R.drawable.hdr_icon);
			titleText.setText(getString(R.string.title_hdr));
			messageText.setText(getString(R.string.text_hdr));
		}
		
		// The increment is saved with commit, which writes at once. The next display then shows
		// the next promo even if this one is closed without a click.
		promoCount++;
		SharedPreferences.Editor editor=preferences.edit();
		editor.putInt("promo_count", promoCount);
		editor.commit();
		
		yes=(Button)view.findViewById(R.id.button_promo_dialog_yes);
		no=(Button)view.findViewById(R.id.button_promo_dialog_no);
		yes.setOnClickListener(listener);
		no.setOnClickListener(listener);
		yes.setPressed(true);

        // Requests a dialog window without a title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
	}
	
	View.OnClickListener listener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			int id=v.getId();
			// if user clicked on the image or download button 
			if(id==R.id.imageView1 || id==R.id.imageView2 || id==R.id.button_promo_dialog_yes)
			{
				// This default is only a starting value; because savedIndex is 0 or more after the
				// increment, one of the branches below always replaces it.
				Intent playStoreIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvalia.hdrcamera"));
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
				int promoCount=preferences.getInt("promo_count", 0);
				// getting the id of the app that would be advertised by the promo
				int savedIndex=promoCount-1;
				
				if (savedIndex%PROMO_LIMIT==CLONE_ID)
				{
					playStoreIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvalia.clone"));
				}
				if (savedIndex%PROMO_LIMIT==COLORS_ID)
				{
					playStoreIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvalia.colorsplasheffect.pro"));
				}
				if (savedIndex%PROMO_LIMIT==HDRFX_ID)
				{
					playStoreIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvalia.hdr"));
				}
				if (savedIndex%PROMO_LIMIT==TP_ID)
				{
					playStoreIntent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.elvalia.tinyplanet"));
				}
				
	        	try {
	        		context.startActivity(playStoreIntent);
	        	} catch (ActivityNotFoundException e) {
	        		// No app handles store links: the dialog just closes.
	        	}

	        	// Dismissed whether or not a store activity was found.
	        	PromoDialog.this.dismiss();
			}
			else if(id==R.id.button_promo_dialog_no)
			{
				PromoDialog.this.dismiss();
			}
		}
	};
}
