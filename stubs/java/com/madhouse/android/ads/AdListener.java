// Stand-in for the SmartAd (Madhouse) SDK's AdListener: one callback with an event code.
package com.madhouse.android.ads;

public interface AdListener {
	/** code 1: an ad was received; 2: no ad (no app id, or offline). */
	void onAdEvent(AdView view, int code);
}
