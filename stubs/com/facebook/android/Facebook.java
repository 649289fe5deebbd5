package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's session object; Facebook's sign-in and Graph service are not
 * rebuilt. authorize starts a sign-in screen for a result, authorizeCallback turns that result
 * into a session or a failure, and request keeps each request it is sent in {@link #requests}.
 */
public class Facebook {
	public static final String ACTION_SIGN_IN = "com.facebook.android.SIGN_IN";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String ERROR = "error";
	public static final int SIGN_IN_REQUEST_CODE = 32665;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onError(String error);
	}

	/** One request as it was sent. */
	public static class Request {
		public final String graphPath;
		public final Bundle params;
		public final String httpMethod;

		Request(String graphPath, Bundle params, String httpMethod) {
			this.graphPath = graphPath;
			this.params = params;
			this.httpMethod = httpMethod;
		}
	}

	public final List<Request> requests = new ArrayList<>();
	private final String appId;
	private String accessToken;
	private DialogListener signInListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		signInListener = listener;
		Intent signIn = new Intent(ACTION_SIGN_IN).putExtra("client_id", appId).putExtra("scope", String.join(",", permissions));
		activity.startActivityForResult(signIn, SIGN_IN_REQUEST_CODE);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != SIGN_IN_REQUEST_CODE || signInListener == null) {
			return;
		}
		DialogListener listener = signInListener;
		signInListener = null;
		String token = data == null ? null : data.getStringExtra(ACCESS_TOKEN);
		if (resultCode == Activity.RESULT_OK && token != null) {
			accessToken = token;
			listener.onComplete(data.getExtras());
		} else {
			listener.onError(data == null || data.getStringExtra(ERROR) == null ? "sign-in cancelled" : data.getStringExtra(ERROR));
		}
	}

	public synchronized void request(String graphPath, Bundle params, String httpMethod) {
		if (!isSessionValid()) {
			throw new IllegalStateException("no session");
		}
		requests.add(new Request(graphPath, params, httpMethod));
	}
}
