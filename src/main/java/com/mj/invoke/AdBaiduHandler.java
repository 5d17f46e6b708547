/*
 * Turns Baidu listener callbacks, delivered through a reflection proxy, into impression reports
 * and view handling for the shared layout. Each callback name is compared with names configured in
 * the owner's adState map. A failure reports "0" with its reason, and a show reports "1". A ready
 * signal builds the ad view through a configured action and passes it on to removePreviousViews.
 * All state read or written lives on the owner.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionGroup;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class AdBaiduHandler implements InvocationHandler {

	final AdBaiduInvoke owner;
	
	AdBaiduHandler(AdBaiduInvoke owner) {
		this.owner = owner;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Callbacks are ignored unless the owner is in auto-refresh mode. Every call returns null.
		if (owner.autoRefresh) {
			// The map is fetched on each call, so the callback names come from adState rather than
			// from the Method's declaring type.
			Map<String, String> methodNames = owner.adState.getMethodNames();
			try {
				if (method.getName().equals(methodNames.get("common.onConnectFailed"))) {

					// The first argument is taken as the failure reason, and its toString goes
					// into the report text.
					Object reason = args[0];

					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Baidu failure");
					}

					// layoutRef is static on AdBaiduInvoke. If it has been cleared, reporting is
					// skipped without error.
					MjLayout layout = AdBaiduInvoke.layoutRef.get();
					if (layout != null) {
						layout.reportImpression("0", "Baidu FailReason:"
								+ reason.toString(), owner.ration.type);
					}

				} else if (method.getName().equals(
						methodNames.get("common.onAdShow"))) {

					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Baidu success");
					}

					MjLayout layout = AdBaiduInvoke.layoutRef.get();
					if (layout != null) {
						layout.reportImpression("1", "baidu impression",
								owner.ration.type);
					}
				} else if (method.getName().equals(
						methodNames.get("common.onAdReady"))) {
					// The first action of the "common.AdService.getAdView" group runs with
					// owner.adService as its target, and its result replaces owner.adView.
					ActionGroup adViewGroup = owner.adState.getActionGroups().get(
							("common.AdService.getAdView"));
					if (adViewGroup != null
							&& adViewGroup.getActions().get(0) != null) {
						owner.adView = (ViewGroup) AdLoader.execute(
								owner.classLoader, adViewGroup.getActions().get(0),
								owner.params, owner.adService);
					}
					// This runs even when the group is missing, in which case owner.adView keeps
					// its earlier value.
					AdBaiduInvoke.removePreviousViews(AdBaiduInvoke.layoutRef.get(), owner.adView);
				}
			} catch (Exception e) {
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		
		return null;
	}
}
