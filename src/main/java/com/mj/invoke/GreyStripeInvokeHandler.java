/*
 * Handles GreyStripe ad listener callbacks that arrive through a dynamic proxy, keyed by method
 * names from the GreyStripeInvoke's adState. On both a received ad and a failure, it builds a new
 * listener proxy around a fresh handler for the same GreyStripeInvoke when the bannerListener
 * config is present. It then sets that listener on the static adView when listenerSetter is also
 * present. A received ad next queues a view update with the view from the first argument and
 * reports a "1" impression; a failure reports "0". An exception in any step is logged and ends the
 * callback.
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

final class GreyStripeInvokeHandler implements InvocationHandler {

	final GreyStripeInvoke greyStripeInvoke;

	GreyStripeInvokeHandler(GreyStripeInvoke greyStripeInvoke) {
		this.greyStripeInvoke = greyStripeInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	GreyStripeInvokeHandler(GreyStripeInvoke greyStripeInvoke, byte marker) {
		this(greyStripeInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.greyStripeInvoke.autoRefresh) {
			// Runs for each callback while autoRefresh is set, before any name is matched.
			GreyStripeInvoke.onListenerCallback(greyStripeInvoke);
			try {
				Map<String,String> mappings =
					this.greyStripeInvoke.adState.getMethodNames();
				if (method.getName().equals(mappings.get("greystripe.onReceivedAd"))) {
					// args[0] is read before anything else, so a callback with no arguments throws
					// here and skips the listener setup and the report.
					final Object object = args[0];
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName,
								"Greystripe success");
					}
					final MjLayout layout = GreyStripeInvoke.layoutRef.get();
					// Only get(0) is checked for null; an empty action list throws inside the try
					// and stops the callback.
					if (this.greyStripeInvoke.bannerListener != null
							&& this.greyStripeInvoke.bannerListener.getActions().get(0) != null) {
						// A fresh handler for the same invoke object is stored under key 10
						// before the listener proxy is built with "proxy".
						this.greyStripeInvoke.params.put(10, new GreyStripeInvokeHandler(
								this.greyStripeInvoke));
		
						Object bannerListenerInstance =
							com.mj.util.AdLoader.execute(
								this.greyStripeInvoke.classLoader,
								this.greyStripeInvoke.bannerListener.getActions()
								.get(0),
								this.greyStripeInvoke.params, "proxy");
		
						// set listener after obtaining ad objects
						if (this.greyStripeInvoke.listenerSetter != null
								&& this.greyStripeInvoke.listenerSetter
								.getActions().get(
										0) != null) {
							// Needs the listener from the call above, so it must come after it.
							// Skipped when there is no listenerSetter config.
							com.mj.util.AdLoader.invokeSetter(
									this.greyStripeInvoke.classLoader,
									this.greyStripeInvoke.listenerSetter
									.getActions().get(
											0),
											GreyStripeInvoke.adView, bannerListenerInstance,
											this.greyStripeInvoke.bannerListener.getActions().get(	0)
											.getClassName());
						}
		
					}
					if (layout != null) {
						// The first argument is cast to ViewGroup here; any other type throws, so
						// neither the update nor the impression report happens.
						layout.handler.post(new ViewUpdateTask(
								layout,
								(ViewGroup) object,
								22));
						
						layout.reportImpression("1", "GreyStripe onReceivedAd",
								this.greyStripeInvoke.ration.type);
					}
				}

				// This is a separate if rather than an else-if, so a name mapped under both keys
				// would run both branches.
				if (method.getName().equals(mappings.get("greystripe.onFailedToReceiveAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName,
						"Greystripe failure");
					}
					if (this.greyStripeInvoke.bannerListener != null
							&& this.greyStripeInvoke.bannerListener.getActions().get(
									0) != null) {
						// On failure the listener is also built again and set, the
						// same way as on success.
						this.greyStripeInvoke.params.put(10, new GreyStripeInvokeHandler(
								this.greyStripeInvoke));
		
						Object bannerListenerInstance =
							com.mj.util.AdLoader.execute(this.greyStripeInvoke.classLoader,
								this.greyStripeInvoke.bannerListener.getActions()
								.get(
								0),
								this.greyStripeInvoke.params, "proxy");
		
						// set listener after obtaining ad objects
						if (this.greyStripeInvoke.listenerSetter != null
								&& this.greyStripeInvoke.listenerSetter
								.getActions().get(
										0) != null) {
							com.mj.util.AdLoader.invokeSetter(this.greyStripeInvoke.classLoader,
									this.greyStripeInvoke.listenerSetter
									.getActions().get(
											0),
											GreyStripeInvoke.adView, bannerListenerInstance,
											this.greyStripeInvoke.bannerListener.getActions().get(
													0)
													.getClassName());
						}
					}

					// The layout is fetched after the listener setup, so the failure report
					// depends on that setup not throwing.
					final MjLayout layout = GreyStripeInvoke.layoutRef.get();
					if (null != layout) {
						layout.reportImpression("0", "GreyStripe onFailedToReceiveAd",
								this.greyStripeInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		// null goes back to the ad library for every proxied call.
		return null;
	}
}
