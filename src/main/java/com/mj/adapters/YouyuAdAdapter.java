/*
 * Requests a banner from the Youyu network for an MjLayout and hands it back to the layout when it
 * arrives. request() builds a YYAdView from the layout's colour and refresh settings, sets the
 * ration's key and test flag on YYAdManager, and registers this adapter as the view's listener.
 * Later, one of the two callbacks detaches the adapter from the view and reports an impression:
 * "1" on success, after which the view is posted to the layout, or "0" with a reason on failure.
 * Each callback acts only while autoRefresh is set, and every step returns early if the layout or
 * activity reference yields null.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;
import com.youyuad.android.YYAdListener;
import com.youyuad.android.YYAdManager;
import com.youyuad.android.YYAdView;

public class YouyuAdAdapter extends BaseAdapter implements YYAdListener{

	public YouyuAdAdapter(MjLayout adLayout, Ration ration) {
		super(adLayout, ration);
	}

	@Override
	public final void request() {
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName, "Into YYAdView");
		}
		
		MjLayout adLayout = layoutRef.get();
	    if (adLayout == null) {
	         return;
	    }
	    
	    Activity activity = adLayout.activityRef.get();
	    if (activity == null) {
	         return;
	    }
	    
	    AdConfig config = adLayout.config;
	    // Color.rgb makes an opaque colour from the 0–255 components, e.g. bgRed 255, bgGreen 0,
	    // bgBlue 0 gives 0xFFFF0000.
	    int bgColor = Color.rgb(config.bgRed, config.bgGreen, config.bgBlue);
	    int fgColor = Color.rgb(config.textRed, config.textGreen, config.textBlue);
		
		YYAdView youyuView = new YYAdView(activity);
		// set youyu ad text and background color
		youyuView.setTextColor(fgColor);
		youyuView.setBackgroundColor(bgColor);
		
		//set youyu ad app key
		YYAdManager.setYYAppkey(ration.key);
		//set youyu ad test mode
		YYAdManager.setTestMode(MjTargeting.resolveTestFlag(ration.testMode));
		
		//set youyu ad refresh interval
		youyuView.setRefreshInterval(config.refreshInterval);
		
		// The view is not attached to the layout here; it reaches the layout only through
		// onReceivedAd.
		youyuView.setAdListener(this);
	}

	@Override
	public void onReceivedAd(YYAdView view) {
		if (autoRefresh) {
			if (MjTargeting.getAdMode() == RunMode.TEST) {
				Log.d(Constants.sdkVersionName, "AirAD success");
			}
			
			// Clearing the listener first means any later callbacks from this view no longer reach
			// this adapter, so one request is reported at most once.
			view.setAdListener(null);
			MjLayout adLayout = layoutRef.get();
			if (adLayout == null) {
				return;
			}
				
			adLayout.reportImpression("1", "", ration.type);
			// Showing the view goes through the layout's handler rather than happening directly
			// inside this callback.
			adLayout.handler.post(new ViewUpdateTask(adLayout, view, 36));
		}
		
	}

	@Override
	public void onRequestAdFailed(YYAdView view) {
		if (autoRefresh) {
			if (MjTargeting.getAdMode() == RunMode.TEST) {
				Log.d(Constants.sdkVersionName, "AirAD failure");
			}
			
			view.setAdListener(null);
			MjLayout adLayout = layoutRef.get();
			if(adLayout == null) {
				return;
			}
			adLayout.reportImpression("0", "Youyu onRequestAdFailed", ration.type);
		}
		
	}
	

}
