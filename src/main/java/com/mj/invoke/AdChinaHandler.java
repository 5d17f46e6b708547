/*
 * Translates AdChina listener callbacks, reached through a reflection proxy, into impression
 * reports and view updates on the shared layout. Calls are ignored until the adapter's loaded flag
 * is set, and each call that passes that check clears autoRefresh. Callback names are matched
 * against names configured in adState. Receive and refresh both report "1" and post a
 * ViewUpdateTask with the static AdChinaInvoke.adView, while the two failure callbacks report "0".
 */
package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AdChinaHandler implements InvocationHandler {

	final AdChinaInvoke ad;

	AdChinaHandler(AdChinaInvoke ad) {
		this.ad = ad;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Before AdChinaInvoke marks itself loaded, every callback is dropped and nothing is
		// reported.
		if (!this.ad.loaded) {
			return null;
		}

		// This is cleared for every callback past the loaded check, including names that match no
		// branch.
		this.ad.autoRefresh = false;
		
		try {
			Map<String, String> methodNames = this.ad.adState.getMethodNames();
			
			if (method.getName().equals(methodNames.get("adchina.onReceiveAd"))) {

				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "Adchina Receive");
				}
				
				// The layout comes from a static reference, so a collected layout skips both the
				// report and the update.
				MjLayout layout = AdChinaInvoke.layoutRef.get();
				if (layout != null) {
					layout.reportImpression("1", "impression success",
                                ad.ration.type);
					// Posting to layout.handler moves the view swap onto that handler's thread
					// instead of running it inside the callback.
					ViewUpdateTask viewUpdateTask = new ViewUpdateTask(
							layout, AdChinaInvoke.adView, 8);
					layout.handler.post(viewUpdateTask);
				}
			} else if (method.getName().equals(methodNames.get("adchina.onRefreshAd"))) {
									
				if(this.ad.loaded){
					
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Adchina Receive");
					}
					
					// The refresh branch repeats the receive branch's report and update, so a
					// refreshed ad is counted as a new impression.
					ad.autoRefresh = false;
					MjLayout layout = AdChinaInvoke.layoutRef.get();
					if (layout != null) {
						layout.reportImpression("1", "impression success",
                                    ad.ration.type);
						ViewUpdateTask viewUpdateTask = new ViewUpdateTask(
								layout, AdChinaInvoke.adView, 8);
						layout.handler.post(viewUpdateTask);
					}
				}
			} else if (method.getName().equals(methodNames.get("adchina.onFailedToReceiveAd"))) {
				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "Casee Failed ad");
				}
				// Failure reports carry "0" and the ration type, with no view update.
				MjLayout layout = AdChinaInvoke.layoutRef.get();
				if (layout != null) {
					layout.reportImpression("0", "AdChina onFailedToReceiveAd",
                                ad.ration.type);
				}
			}else if (method.getName().equals(methodNames.get("adchina.onFailedToRefreshAd"))) {
				
				if(this.ad.loaded){
					
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Adchina Receive");
					}
					
					ad.autoRefresh = false;
					MjLayout layout = AdChinaInvoke.layoutRef.get();
					if (layout != null) {
						layout.reportImpression("0", "AdChina onFailedToRefreshAd",
                                    ad.ration.type);						
					}
				}		
			}
		} catch (Exception e) {
			// Any exception is logged with the callback name and then swallowed, and the proxy
			// still returns null.
			Log.w(Constants.sdkVersionName, method.getName() + "exception:"
					+ CommonUtil.stackTraceToString(e));
		}
		return null;
	}
}
