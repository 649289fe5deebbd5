/*
 * Shows an untitled screen with a buy button that opens a store listing through a market URI and
 * then closes the screen, whether or not any app handled the link.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class BuyMeActivity extends Activity {
	
	public void myClickHandler(View view) {

		int id = view.getId();

		if (id == R.id.btn_buy) {
			Intent goToMarket = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.example.colorizer.pro"));
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				// No app handles store links: this screen just closes.
			}
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buymedialog);

		Button buyButton = (Button) findViewById(R.id.btn_buy);
		// Draws the buy button in its pressed state when the screen first appears.
		buyButton.setPressed(true);
	}

}
