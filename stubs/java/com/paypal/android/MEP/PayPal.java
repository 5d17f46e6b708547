// Stand-in for the PayPal MPL SDK's PayPal: a checkout is never paid (the delegate hears it was
// cancelled) unless a test sets it to pay.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class PayPal {
	private static PayPal instance;
	private static boolean pays = false;

	public static PayPal initWithAppID(Context context, String appId, int server) {
		instance = new PayPal();
		return instance;
	}

	public static PayPal getInstance() {
		return instance;
	}

	/** For tests only: makes every later checkout pay. */
	public static void setPays(boolean p) {
		pays = p;
	}

	/**
	 * The result is posted to the main thread, so the delegate hears it after the caller has started
	 * the returned Intent. That Intent opens nothing.
	 */
	public Intent checkout(PayPalPayment payment, Context context, final PayPalResultDelegate delegate) {
		final boolean paid = pays;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					delegate.onPaymentSucceeded("PAYKEY-TEST", "COMPLETED");
				} else {
					delegate.onPaymentCanceled("CANCELED");
				}
			}
		});
		return new Intent("com.paypal.android.MEP.CHECKOUT");
	}
}
