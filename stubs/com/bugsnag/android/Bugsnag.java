package com.bugsnag.android;

import android.content.Context;

/**
 * Stand-in for Bugsnag's error-reporting service, which is not rebuilt: starting it does nothing.
 */
public final class Bugsnag {
	public static void init(Context context) {
	}
}
