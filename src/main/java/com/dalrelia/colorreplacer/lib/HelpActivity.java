/*
 * Shows the help layout in a window without a title bar. The feature request comes before
 * setContentView, as the framework requires.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);

	}
}
