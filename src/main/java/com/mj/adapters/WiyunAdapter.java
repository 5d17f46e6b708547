/*
 * Loads a Wiyun AdView, passing ration.key as its resource id, and leaves the next step to the
 * load callbacks. request does not add the view to the layout. onAdLoaded hands the view to a
 * ViewUpdateTask posted on the layout's handler, while onAdLoadFailed only reports "0". Both
 * callbacks return early when autoRefresh is off and otherwise clear the view's listener first.
 */
package com.mj.adapters;

import android.util.Log;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;
import com.wiyun.ad.AdView;

public class WiyunAdapter extends BaseAdapter implements AdView.AdListener {
	/**
	 * Replaced on every request, so the callbacks act on the view created most recently.
	 */
	AdView adView = null;
	public WiyunAdapter(MjLayout ml, Ration ration) {
		super(ml, ration);
		
	}
	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into Wiyun");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		adView = new AdView(mlayout.activityRef.get());
		adView.setResId(ration.key);
		adView.setListener(this);
		adView.setGoneIfFail(true);
		adView.requestAd();
	}

	/**
	 * Click, download, exit and mini-site events are ignored; only the two load callbacks report
	 * anything.
	 */
	@Override
	public void onAdClicked() {
		
	}

	@Override
	public void onAdLoaded() {
		if (!autoRefresh) {
			return;
		}
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Wiyun onAdLoaded");
		adView.setListener(null);
		
		
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		// Success is reported first, then the view is queued for the layout on the handler's
		// thread.
		mlayout.reportImpression("1", "", ration.type);
		
		mlayout.handler.post(new ViewUpdateTask(mlayout, adView, 4));
	}

	@Override
	public void onAdLoadFailed() {
		if (!autoRefresh) {
			return;
		}
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Wiyun onAppDownloadFailed");
		adView.setListener(null);
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		mlayout.reportImpression("0", "Wiyun onAdLoadFailed", ration.type);
		
	}

	@Override
	public void onAppDownloadFailed() {
		
	}

	@Override
	public void onAppDownloaded() {
		
	}

	@Override
	public void onExitButtonClicked() {
	}

	@Override
	public void onMiniSiteClosed() {
	}

}
