package com.cr.facebook21;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.android.Facebook;

import java.io.ByteArrayOutputStream;

/**
 * Holds the Facebook session of one screen: signs in with the given permissions, tells
 * {@link SessionEvents} how the sign-in went, and posts a caption with a picture.
 */
public class FacebookConnector {
	private final Facebook facebook;
	private final Activity activity;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onError(String error) {
				SessionEvents.onLoginError(error);
			}
		});
	}

	/**
	 * Uploads the picture with the message as its caption, or with shareIt shares it on the wall's
	 * feed.
	 */
	public void facebookWallPost(String message, Bitmap picture, boolean shareIt) {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putByteArray("picture", jpeg.toByteArray());
		facebook.request(shareIt ? "me/feed" : "me/photos", params, "POST");
	}
}
