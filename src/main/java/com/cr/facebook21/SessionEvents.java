/*
 * Fans one sign-in result out to the listeners added before it: FacebookConnector's callbacks call
 * onLoginSuccess or onLoginError, and each takes the whole list and empties it under the class
 * lock.
 */
package com.cr.facebook21;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners waiting on a sign-in how it went. Each listener hears one sign-in only.
 */
public class SessionEvents {
	private static final List<AuthListener> authListeners = new ArrayList<>();

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public static synchronized void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	static void onLoginSuccess() {
		for (AuthListener listener : takeListeners()) {
			listener.onAuthSucceed();
		}
	}

	static void onLoginError(String error) {
		for (AuthListener listener : takeListeners()) {
			listener.onAuthFail(error);
		}
	}

	/**
	 * Copying before clearing lets the callbacks run outside the lock, and a listener added from
	 * inside a callback waits for the next sign-in.
	 */
	private static synchronized List<AuthListener> takeListeners() {
		List<AuthListener> listeners = new ArrayList<>(authListeners);
		authListeners.clear();
		return listeners;
	}
}
