/*
 * Shows an untitled dialog whose content comes from the rate_me_dialog layout, with the yes button
 * drawn as already pressed when the dialog is created.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class DialogRateMe extends Dialog {
	Context mContext;
	public DialogRateMe(Context context) {
		super(context);
		mContext = context;
		// Window features must be requested before content is set, so this runs here, ahead of
		// setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout ll = (LinearLayout)inflater.inflate(R.layout.rate_me_dialog, null);
        this.setContentView(ll);
        Button yesButton = (Button)findViewById(R.id.btn_rate_me_yes);
        // Only changes how the button looks; it fires no click.
        yesButton.setPressed(true);
    }
}
