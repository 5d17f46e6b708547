// Not part of any SDK: the view that the ad-network SDK stand-ins share. Asked for an ad, it answers
// as a network would: from its own thread a tenth of a second later (real time, as the ad library
// watches its requests), then on the main thread: with an ad, one line naming the network and the id
// it was given, when that id is not empty and the device is online (ConnectivityManager);
// else with the reason it has none. Like a network's ad view, it takes a tap (and opens nothing).
package com.bpo.eldato.mj.thirdjar;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class StandInAdView extends FrameLayout {
	public static final String OFFLINE = "offline";

	/** Why no ad came: what the stand-ins' error codes print. */
	public static class Reason {
		private final String reason;

		protected Reason(String reason) {
			this.reason = reason;
		}

		@Override
		public String toString() {
			return reason;
		}
	}

	private int textColor = Color.BLACK;

	public StandInAdView(Context context) {
		super(context);
		setClickable(true);
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	/** Shows one line of text in place of what the view showed. */
	protected void show(String line) {
		TextView text = new TextView(getContext());
		text.setSingleLine();
		text.setTextColor(textColor);
		text.setText(line);
		removeAllViews();
		addView(text);
	}

	/**
	 * A tenth of a second later, from the network's thread, then on the main thread: shows
	 * "network id" and runs onAd when the id, read then, is not empty and the device is online; else
	 * hands the reason to onFailure.
	 */
	public void fetchAd(String network, Supplier<String> id, Runnable onAd, Consumer<String> onFailure) {
		Handler main = new Handler(Looper.getMainLooper());
		Thread fetch = new Thread(() -> {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			main.post(() -> {
				String reason = TextUtils.isEmpty(id.get()) ? "no id" : isOnline() ? null : OFFLINE;
				if (reason == null) {
					show(network + " " + id.get());
					onAd.run();
				} else {
					Log.d(network, "no ad: " + reason);
					onFailure.accept(reason);
				}
			});
		});
		fetch.setDaemon(true);
		fetch.start();
	}

	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
