// Stand-in for the Tapjoy SDK's TapjoyConnect: a service with no account, so no offers and a point
// balance of 0 unless a test sets it.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private static int tapPoints = 0;

	public static TapjoyConnect getTapjoyConnectInstance(Context context) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	/** For tests only: the balance that getTapPoints reports. */
	public static void setTapPoints(int points) {
		tapPoints = points;
	}

	/** No offers: shows nothing. */
	public void showOffers(Context context) {
	}

	/** Answers at once with the balance. */
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", tapPoints);
	}

	/** Called by the game on shutdown; there is nothing to release. */
	@Override
	public void finalize() {
	}
}
