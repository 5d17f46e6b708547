// Stand-in for the OpenFeint SDK's OpenFeint entry point: no user is logged in; the network state
// comes from Android's ConnectivityManager.
package com.openfeint.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OpenFeint {
	private static Context context;
	private static OpenFeintSettings settings;
	private static boolean userLoggedIn = false;

	/** The delegate is not used; the game passes null. */
	public static void initialize(Context ctx, OpenFeintSettings s, Object delegate) {
		context = ctx;
		settings = s;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isUserLoggedIn() {
		return userLoggedIn;
	}

	/** For tests only: logs a user in or out. */
	public static void setUserLoggedIn(boolean loggedIn) {
		userLoggedIn = loggedIn;
	}
}
