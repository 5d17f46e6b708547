// Stand-in for the Mobwin SDK's AdView: built, it asks for an ad for the app id it is given and
// answers the listener with onReceiveAd, or onReceiveFailed with error 1 (offline) or 10 (the service
// has no ad for it). Built with no app id, it gets no ad.
package com.tencent.mobwin;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	private AdListener listener;

	public AdView(Activity activity) {
		this(activity, null, null, null);
	}

	/** The channel id and the release tag do not change what the stand-in serves. */
	public AdView(Activity activity, String appId, String channelId, String releaseTag) {
		super(activity);
		fetchAd("Mobwin", () -> appId, () -> listener.onReceiveAd(),
				reason -> listener.onReceiveFailed(OFFLINE.equals(reason) ? 1 : 10));
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}
}
