/*
 * Shows a titled dialog holding three text views from resolution_layout, which callers fill
 * through setTexts once the dialog has been created.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResolutionDialog extends Dialog {
	Context mContext;
	public ResolutionDialog(Context context) {
		super(context);
		mContext = context;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.resolution_layout, null);
        this.setContentView(ll);
        this.setTitle("Open large picture  as :");       
    }
	/**
	 * The views are found only after onCreate has set the content view, for instance after show();
	 * texts needs at least three entries, and any beyond the third are ignored.
	 */
	public void setTexts(CharSequence[] texts){
		final TextView one = (TextView)findViewById(R.id.textView_normal);
        final TextView two = (TextView)findViewById(R.id.textView_high);
        final TextView three = (TextView)findViewById(R.id.textView_maximum);

        
        // Entries map by position: index 0 to normal, 1 to high, 2 to maximum.
        one.setText(texts[0]);
        two.setText(texts[1]);
        three.setText(texts[2]);

	}
}
