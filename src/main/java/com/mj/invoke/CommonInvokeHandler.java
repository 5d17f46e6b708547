/*
 * Handles the ad library's listener callbacks for CommonInvoke through a dynamic proxy, matching
 * each method name against names held by its adState. A switched-ad or loaded callback goes
 * through reportImpression. That method either calls postAdView or removePreviousViews depending
 * on a flag in params, then reports a "1" impression. A load failure reports "0", and click or
 * switch-failure callbacks are matched but do nothing.
 */
package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

final class CommonInvokeHandler implements InvocationHandler {
	final CommonInvoke commonInvoke;

	CommonInvokeHandler(CommonInvoke commonInvoke) {
		this.commonInvoke = commonInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	CommonInvokeHandler(CommonInvoke commonInvoke, byte marker) {
		this(commonInvoke);
	}

	private void reportImpression() {
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName, "onAdViewSwitchedAd");
		}
		MjLayout adsLayout = CommonInvoke.layoutRef.get();
		if (null != adsLayout) {
			// Entry 54 of params picks the path. It is unboxed, so a missing entry throws, and the
			// exception reaches invoke's catch, which logs it without reporting an impression.
			if ((Boolean) this.commonInvoke.params.get(54)) {
				this.commonInvoke.postAdView(adsLayout);
			} else {
				CommonInvoke.removePreviousViews(
						adsLayout,
						CommonInvoke.adView);
			}
			adsLayout.reportImpression("1", "impression", this.commonInvoke.ration.type);
		}
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.commonInvoke.autoRefresh) {
			// Runs for any callback while autoRefresh holds, whether or not its name matches a key
			// below.
			CommonInvoke.onListenerCallback(commonInvoke);
			try {
				Map<String,String> mappings =
					this.commonInvoke.adState.getMethodNames();
				if (method.getName().equals(
						mappings.get("common.onAdViewSwitchedAd"))) {
					reportImpression();
				}
				else if (method.getName().equals(
						mappings.get("common.onAdLoadFailed"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "onConnectFailed");
					}
					MjLayout adsLayout = CommonInvoke.layoutRef.get();
					if (adsLayout != null) {
						adsLayout.reportImpression("0", "onAdLoadFailed", this.commonInvoke.ration.type);
					}
				} else if (method.getName()
						.equals(mappings.get("common.onAdLoaded"))) {
					reportImpression();
				} else if (method.getName()
						.equals(mappings.get("common.onAdClick"))) {	
					// nothing to do on click
				} else if (method.getName()
						.equals(mappings.get("common.onAdViewSwitchedAdFailed"))) {
					// nothing to do on a failed switch
				}
			} catch (Exception e) {
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		// The proxy caller always gets null, whatever method was called.
		return null;
		
	}
}
