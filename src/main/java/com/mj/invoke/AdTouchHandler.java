/*
 * Handles AdTouch listener callbacks reached through a reflection proxy, acting only on the first
 * callback after AdTouchInvoke sets autoRefresh. A receive reports "1" and posts a ViewUpdateTask
 * with the static AdTouchInvoke.adView. A failure first runs the configured
 * "adtouch.AdManager.closeAdView" actions and then reports "0". Callback names come from adState's
 * method-name map.
 */
package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

final class AdTouchHandler implements InvocationHandler {

	final AdTouchInvoke adTouchInvoke;

	AdTouchHandler(AdTouchInvoke adTouchInvoke) {
		this.adTouchInvoke = adTouchInvoke;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// One-shot guard. The flag is cleared before the name is matched, so later callbacks are
		// ignored until it is set again.
		if (!this.adTouchInvoke.autoRefresh)
			return null;

		this.adTouchInvoke.autoRefresh = false;
		
		try {
			Map<String, String> methodNames = this.adTouchInvoke.adState.getMethodNames();
			
			if (method.getName().equals(methodNames.get("adtouch.receiveAd"))) {
				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "AdTouch success");
				}

				// The layout is read from a static reference. If it has been collected, neither
				// the report nor the update happens.
				MjLayout layout = AdTouchInvoke.layoutRef.get();
				if (layout != null) {
					layout.reportImpression("1", "", adTouchInvoke.ration.type);

					ViewUpdateTask viewUpdateTask = new ViewUpdateTask(
							layout, AdTouchInvoke.adView, 10);
					layout.handler.post(viewUpdateTask);
				}

			} else if (method.getName().equals(
					methodNames.get("adtouch.failedReceiveAd"))) {

				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "AdTouch fail");
				}

				MjLayout layout = AdTouchInvoke.layoutRef.get();
				if (layout != null) {

					ActionGroup closeAdView_call = adTouchInvoke.adState.getActionGroups().get(
							"adtouch.AdManager.closeAdView");
					List<ActionConfig> actionList = closeAdView_call.getActions();
					// The close actions run in list order, with params and a null target.
					for (int i = 0; i < actionList.size(); i++) {
						AdLoader.execute(adTouchInvoke.classLoader, actionList.get(i),
								adTouchInvoke.params, null);
					}

					// The failure is reported only after every close action has run without
					// throwing.
					layout.reportImpression("0", "AdTouch failedReceive", adTouchInvoke.ration.type);
				}

			}
		} catch (Exception e) {
			// Exceptions are logged with the callback name and swallowed, so the proxy always
			// returns null.
			Log.w(Constants.sdkVersionName, method.getName() + "exception:"
					+ CommonUtil.stackTraceToString(e));
		}
		return null;
	}
}
