// Stand-in for the AdTouch SDK's AdManager: the app is known by the id given to initAd (its package
// name); openAdView asks for an ad in a slot's view, the one built for the slot when the main thread
// next turns, and answers the listener with receiveAd or failedReceiveAd; closeAdView hides the
// slot's view.
package com.energysource.szj.embeded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
	static final Map<Integer, AdView> views = new HashMap<>();
	private static String appId;
	private static AdListener listener;

	/** The stand-in asks for no permission. */
	public static void openPermissionJudge() {
	}

	public static void initAd(Activity activity, String id) {
		appId = id;
	}

	/** How and where the slot shows; the caller lays out the slot's view itself. */
	public static void addAd(int slot, int interval, int gravity, int x, int y) {
	}

	public static void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public static void openAdView(int slot) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AdView view = views.get(slot);
			view.fetchAd("AdTouch", () -> appId, () -> listener.receiveAd(view),
					reason -> listener.failedReceiveAd(view));
		});
	}

	public static void closeAdView(int slot) {
		views.get(slot).setVisibility(View.GONE);
	}
}
