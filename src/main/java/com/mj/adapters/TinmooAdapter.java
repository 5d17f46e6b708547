/*
 * Builds an ignitevision AdView on each request, coloured from the layout's AdConfig and added
 * straight into the layout. Four listener callbacks follow: two report failure with "0", and two
 * report success with "1" and post a ViewUpdateTask to the layout's handler. Each callback returns
 * early when autoRefresh is off; otherwise it removes this adapter as the view's listener. Unlike
 * the Mobwin and Youmi adapters, these callbacks leave autoRefresh unchanged.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.ignitevision.android.ads.AdListener;
import com.ignitevision.android.ads.AdManager;
import com.ignitevision.android.ads.AdView;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

public class TinmooAdapter extends BaseAdapter implements AdListener{
    
	public TinmooAdapter(MjLayout ml, Ration ration) {
		super(ml, ration);
	}
	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into Tinmoo");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		Activity activity = mlayout.activityRef.get();
		if (activity == null)
			return;
		
        AdConfig config =mlayout.config;
		// bgRed, bgGreen and bgBlue give the background colour, and textRed.. the text colour.
		// Each should be 0 to 255; 255, 255, 255 gives opaque white. Color.rgb does not mask, so a
		// larger value spills into the next channel.
		int backGroundColor = Color.rgb(config.bgRed,config.bgGreen,config.bgBlue); // 广告背景颜色
		int textColor = Color.rgb(config.textRed,config.textGreen,config.textBlue); // 广告文字颜色
		
		// Both settings go to the static AdManager and are set again on every request, before the
		// new AdView is constructed.
		AdManager.setTest(MjTargeting.resolveTestFlag(ration.testMode));
		
		AdManager.setPublisherKey(ration.key);
		AdView adView = new AdView(activity);
		adView.setBackgroundColor(backGroundColor);
		adView.setTextColor(textColor);
		adView.setAdListener(this);
		// No field keeps the view; each callback receives it as its argument.
		mlayout.layoutRef.get().addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void onFailedToReceiveAd(AdView adView) {
		if (!autoRefresh) {
				return;
			}
			if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Tinmoo onAppDownloadFailed");
			adView.setAdListener(null);
			MjLayout mlayout = layoutRef.get();
			if (mlayout == null)
				return;
			mlayout.reportImpression("0", "Tinmoo onFailedToReceiveAd", ration.type);
	}
	public void onFailedToReceiveRefreshedAd(AdView adView) {
		if (!autoRefresh) {
				return;
			}
			if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Tinmoo onAppDownloadFailed");
			adView.setAdListener(null);
			MjLayout mlayout = layoutRef.get();
			if (mlayout == null)
				return;
			mlayout.reportImpression("0", "Tinmoo onFailedToReceiveRefreshedAd", ration.type);			
	}

	/**
	 * Tinmo Callback method: called when ad received
	 */
	public void onReceiveAd(AdView adView) {
		if (!autoRefresh) {
			return;
		}
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Tinmoo onAdLoaded");
		adView.setAdListener(null);
		
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		// Success is reported before the view update is posted; onReceiveRefreshedAd does the same
		// two steps in the opposite order.
		mlayout.reportImpression("1", "", ration.type);
		
		// Handler.post queues the task to run later on the handler's thread rather than inside
		// this callback.
		mlayout.handler.post(new ViewUpdateTask(mlayout, adView, 27));
		
	}
	
	public void onReceiveRefreshedAd(AdView adView) {
		
		if (!autoRefresh) {
			return;
		}
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Tinmoo onAdLoaded");
		adView.setAdListener(null);
		
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		mlayout.handler.post(new ViewUpdateTask(mlayout, adView, 27));
		mlayout.reportImpression("1", "", ration.type);
	}


}
