/*
 * Maps Adwo listener callbacks from a reflection proxy to impression reports for AdwoInvoke,
 * handling only the first callback after autoRefresh is set. A failure reports "0". A receive
 * reports "1" and posts a ViewUpdateTask with the static AdwoInvoke.adView. Callback names are
 * read from adState's method-name map.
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

final class AdwoHandler implements InvocationHandler {

	final AdwoInvoke adwoInvoke;
	
	AdwoHandler(AdwoInvoke adwoInvoke) {
		this.adwoInvoke = adwoInvoke;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {

		// One-shot guard. The flag is cleared before the name is matched, so only the first
		// callback after it is set is handled.
		if (!this.adwoInvoke.autoRefresh)
			return null;

		this.adwoInvoke.autoRefresh = false;
		
		try {
			Map<String, String> methodNames = this.adwoInvoke.adState.getMethodNames();
			
			if (method.getName().equals(methodNames.get("adwo.onFailedToReceiveAd"))) {
				
				
				if (MjTargeting.getAdMode() == RunMode.TEST) {
				}

				MjLayout layout = AdwoInvoke.layoutRef.get();
				if (layout != null) {
					layout.reportImpression("0", "Adwo onFailedToReceiveAd:",
                            adwoInvoke.ration.type);
				}
			}

			// This is a separate if, not an else-if, so only one branch can run as long as the two
			// configured names differ.
			if (method.getName().equals(methodNames.get("adwo.onReceiveAd"))) {
				if (MjTargeting.getAdMode() == RunMode.TEST) {
					Log.d(Constants.sdkVersionName, "onReceiveAd");
				}

				MjLayout layout = AdwoInvoke.layoutRef.get();
				if (layout != null) {
					layout.reportImpression("1", "", adwoInvoke.ration.type);

					// The update uses the static view built by AdwoInvoke, not a callback
					// argument.
					ViewUpdateTask viewUpdateTask = new ViewUpdateTask(
							layout, AdwoInvoke.adView, 11);
					layout.handler.post(viewUpdateTask);
				}
			}

		} catch (Exception e) {
			// Any exception is logged with the method name and swallowed.
			Log.w(Constants.sdkVersionName, method.getName() + "exception:"
					+ CommonUtil.stackTraceToString(e));
		}
		return null;
	}
}
