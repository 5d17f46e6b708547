package com.mj.invoke;

import android.util.Log;

import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.data.ActionConfig;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Proxy handler standing in for the network's listener. Callbacks are recognized by method name
 * through the names mapped in adState. A key missing from the mappings yields null, which never
 * equals a method name.
 */
final class AirAdInvokeHandler implements InvocationHandler {
	final AirADInvoke airAdInvoke;

	AirAdInvokeHandler(AirADInvoke airAdInvoke) {
		this.airAdInvoke = airAdInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	AirAdInvokeHandler(AirADInvoke airAdInvoke, byte marker) {
		this(airAdInvoke);
	}

	/**
	 * Always returns null, so every proxied callback must return void or an object type; a
	 * primitive return type would make the proxy throw NullPointerException. When autoRefresh is
	 * off the call is ignored entirely.
	 */
	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		// if the auto refresh is on
		if (this.airAdInvoke.autoRefresh) {
			// The first callback taken is the request's answer: it turns autoRefresh off.
			AirADInvoke.onListenerCallback(airAdInvoke);
			// Any exception, such as an empty config list at get(0), is logged here and never
			// propagates back into the network's code.
			try {
				// callback method names by key
				Map<String,String> mappings = this.airAdInvoke.adState.getMethodNames();
				
				// when onAdReceived Received then
				if (method.getName().equals(mappings.get("airad.onAdReceived"))) {
					
					// if diagnostic mode is on
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						// then print log to that
						Log.d(Constants.sdkVersionName, "onAdViewSwitchedAd");
					}
					// get the configuration object
					final ActionConfig listenerConfig = this.airAdInvoke.listenerSetter.getActions().get(0);
					
					// Runs before the layout check, so it happens even when layoutRef yields
					// no layout.
					com.mj.util.AdLoader.invokeSetter(
							this.airAdInvoke.classLoader,
							listenerConfig,
							AirADInvoke.adView,
							null,
							this.airAdInvoke.adListenerConfig.getActions().get(0).getClassName());
					// get layout 
					final MjLayout adsLayout = AirADInvoke.layoutRef.get();
					if (adsLayout != null) {
						adsLayout.handler.post(new ViewUpdateTask(adsLayout,
								AirADInvoke.adView,
								16));
						// Success is reported as "1" and failure as "0", both with this
						// ration's id.
						adsLayout.reportImpression("1", "AirAdInvoke onAdReceived",
								this.airAdInvoke.ration.type);
					}
				}
				// when onAdReceivedFailed Received then
				if (method.getName().equals(mappings.get("airad.onAdReceivedFailed"))) {
					// if diagnostic mode is on
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						// then print log to that
						Log.d(Constants.sdkVersionName, "onConnectFailed");
					}
					// get the configuration object
					final ActionConfig listenerConfig =
						this.airAdInvoke.listenerSetter.getActions().get(0);
					
					com.mj.util.AdLoader.invokeSetter(
							this.airAdInvoke.classLoader,
							listenerConfig,
							AirADInvoke.adView,
							null,
							this.airAdInvoke.adListenerConfig.getActions().get(0).getClassName());
					// get layout 
					final MjLayout adsLayout = AirADInvoke.layoutRef.get();
					if (null != adsLayout) {
						adsLayout.reportImpression("0", "AirAdInvoke onAdReceivedFailed",
								this.airAdInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				// log the exception with its stack trace
				Log.w(Constants.sdkVersionName,
						method.getName()
								+ "exception:"
								+ CommonUtil
								.stackTraceToString(e));
			}
		}
		return null;
	}
}
