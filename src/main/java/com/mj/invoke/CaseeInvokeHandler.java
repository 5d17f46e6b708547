/*
 * Turns callbacks from the ad library, delivered through a dynamic proxy, into updates on the
 * layout held by CaseeInvoke. The called method's name is compared with names from the
 * CaseeInvoke's adState. A receive reports a "1" impression and queues a view update with the
 * static adView, and a failure reports "0". Nothing happens once autoRefresh is false.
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

final class CaseeInvokeHandler implements InvocationHandler {
	final CaseeInvoke caseeInvoke;

	CaseeInvokeHandler(CaseeInvoke caseeInvoke) {
		this.caseeInvoke = caseeInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	CaseeInvokeHandler(CaseeInvoke caseeInvoke, byte marker) {
		this(caseeInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.caseeInvoke.autoRefresh) {
			// Called for every callback while autoRefresh is set, before any name is checked, so
			// unmatched methods reach it too.
			CaseeInvoke.onListenerCallback(caseeInvoke);
			try {
				Map<String,String> mappings = this.caseeInvoke.adState.getMethodNames();
				// A key missing from the map gives null, which equals never matches, so that
				// callback is ignored.
				if (method.getName().equals(mappings.get("casee.onReceiveAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "CASEE Receive");
					}
					final MjLayout layout = CaseeInvoke.layoutRef.get();
					if (layout != null) {
						layout.reportImpression("1", "", this.caseeInvoke.ration.type);
						layout.handler.post(new ViewUpdateTask(layout,
								CaseeInvoke.adView,
								5));
					}
				} else if (method.getName().equals(mappings.get("casee.onFailedToReceiveAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Casee Failed ad");
					}
					final MjLayout layout = CaseeInvoke.layoutRef.get();
					if (null !=  layout) {
						layout.reportImpression("0", "Casee onFailedToReceiveAd",
								this.caseeInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}

		return null;
	}
}
