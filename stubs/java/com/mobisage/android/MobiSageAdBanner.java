// Stand-in for the MobiSage SDK's MobiSageAdBanner: built, it asks for an ad for the publisher id it
// is given and answers the listener with onMobiSageAdViewShow or onMobiSageAdViewError (the reason).
package com.mobisage.android;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class MobiSageAdBanner extends StandInAdView {
	private IMobiSageAdViewListener listener;

	/** The last two arguments, which the adapter leaves null, do not change what the stand-in serves. */
	public MobiSageAdBanner(Activity activity, String publisherId, Object option, Object extra) {
		super(activity);
		fetchAd("MobiSage", () -> publisherId, () -> listener.onMobiSageAdViewShow(this),
				reason -> listener.onMobiSageAdViewError(reason));
	}

	public void setMobiSageAdViewListener(IMobiSageAdViewListener adListener) {
		listener = adListener;
	}
}
