/*
 * Handles AdMob listener callbacks delivered through a reflection proxy for AdMobInvoke. Only the
 * first callback after autoRefresh is set is processed. A receive with a ViewGroup argument
 * reports "1" and posts a ViewUpdateTask for that view, while a failure reports "0". Callback
 * names are matched against names configured in adState.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AdMobHandler implements InvocationHandler {

	final AdMobInvoke adMobInvoke;
	
	AdMobHandler(AdMobInvoke adMobInvoke) {
		this.adMobInvoke = adMobInvoke;
	}

	@Override 
	public Object invoke(Object proxy, Method method, Object[] args) {
		
		// One-shot guard. The flag is cleared before the name is matched, so only the first
		// callback after it is set is handled.
		if (!this.adMobInvoke.autoRefresh)
			return null;

		this.adMobInvoke.autoRefresh = false;
		
		try {

			Map<String,String> methodNames = this.adMobInvoke.adState.getMethodNames();
		
			if (method.getName().equals(methodNames.get("admob.onReceiveAd"))) {

				// Here the view comes from the callback's first argument rather than from a static
				// field.
				Object view = args[0];
				
				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "AdMob success");
				}

				MjLayout layout = AdMobInvoke.layoutRef.get();
				// Returning here skips both the report and the update when the layout is gone or
				// the argument is not a ViewGroup. The flag stays cleared either way.
				if (layout == null || !(view instanceof ViewGroup)) return null;

				ViewGroup viewGroup = (ViewGroup) view;
				layout.reportImpression("1", "AdMobInvoke onReceiveAd", adMobInvoke.ration.type);
					
				ViewUpdateTask viewUpdateTask = new ViewUpdateTask(layout,
						viewGroup, 14);
				// The view swap is posted to the layout's handler, not run on the callback's
				// thread.
				layout.handler.post(viewUpdateTask);

			} else if (method.getName().equals(methodNames.get("admob.onFailedToReceiveAd"))) {
				Object view = args[0];

				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "AdMob fail");
				}
				MjLayout layout = AdMobInvoke.layoutRef.get();
				// A failure is reported only when the first argument is also a ViewGroup.
				// Otherwise nothing is recorded.
				if (layout != null && view instanceof ViewGroup) {
					layout.reportImpression("0", "AdMobInvoke onFailedToReceiveAd",
                            adMobInvoke.ration.type);
				}

			}
		} catch (Exception e) {
			Log.w(Constants.sdkVersionName, method.getName() + "exception:"
					+ CommonUtil.stackTraceToString(e));
		}

		return null;
	}
}
