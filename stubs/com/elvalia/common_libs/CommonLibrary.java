package com.elvalia.common_libs;

import android.content.Context;

/**
 * Stand-in for the maker's common library: only its purchase check. The store that would say the
 * app is paid is not rebuilt, so the check answers unpaid.
 */
public class CommonLibrary {
	private static boolean appPro = false;

	public static boolean isAppPro(Context context) {
		return appPro;
	}

	/** For a test's own call only: nothing in the app sets it. */
	public static void setAppProForTest(boolean pro) {
		appPro = pro;
	}
}
