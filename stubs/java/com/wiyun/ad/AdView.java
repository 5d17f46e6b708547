// Stand-in for the Wiyun SDK's AdView and its AdListener: requestAd asks for an ad for the resource id
// set last and answers the listener with onAdLoaded, or onAdLoadFailed (after which the view, if
// asked to, is gone).
package com.wiyun.ad;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	public interface AdListener {
		void onAdClicked();
		void onAdLoaded();
		void onAdLoadFailed();
		void onAppDownloadFailed();
		void onAppDownloaded();
		void onExitButtonClicked();
		void onMiniSiteClosed();
	}

	private String resId;
	private AdListener listener;
	private boolean goneIfFail;

	public AdView(Activity activity) {
		super(activity);
	}

	public void setResId(String id) {
		resId = id;
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}

	public void setGoneIfFail(boolean gone) {
		goneIfFail = gone;
	}

	public void requestAd() {
		fetchAd("Wiyun", () -> resId, () -> listener.onAdLoaded(), reason -> {
			if (goneIfFail) {
				setVisibility(GONE);
			}
			listener.onAdLoadFailed();
		});
	}
}
