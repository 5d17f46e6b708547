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

/**
 * Proxy handler for the network's listener, matching callbacks by the method names mapped in
 * adState.
 */
final class InmobiInvokeHandler implements InvocationHandler {

	final InmobiInvoke inmobiInvoke;

	private InmobiInvokeHandler(InmobiInvoke inmobiInvoke) {
		this.inmobiInvoke = inmobiInvoke;
	}

	// package-level entry point for the owning invoke class
	InmobiInvokeHandler(InmobiInvoke inmobiInvoke, byte marker) {
		this(inmobiInvoke);
	}

	/**
	 * Always returns null, so proxied callbacks must return void or an object type. With
	 * autoRefresh off nothing runs.
	 */
	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.inmobiInvoke.autoRefresh) {
			// Runs for every callback, including no-argument ones, whose null args skip the
			// dispatch below.
			InmobiInvoke.onListenerCallback(inmobiInvoke);
			if (args != null) {
				// Exceptions, including an empty config list at get(0), are logged and not
				// rethrown.
				try {
					Map<String,String> mappings =
						this.inmobiInvoke.adState.getMappings();
					if (method.getName().equals(
							mappings.get("inmobi.onAdRequestCompleted"))) {
						if (MjTargeting.getRunMode() == RunMode.TEST) {
							Log.d(Constants.sdkVersionName, "ImMobi failure");
						}
						// Runs before the layout check, so it happens even when no layout is
						// available.
						com.mj.util.AdLoader.load(this.inmobiInvoke.classLoader,
								this.inmobiInvoke.listenerSetter.getConfigs().get(0),
								InmobiInvoke.adView,
								null,
								this.inmobiInvoke.adListener.getConfigs()
								.get(0).getValue());
						final MjLayout layout = InmobiInvoke.layoutRef.get();
						if (null != layout) {
							layout.reportImpression(
									"0", "InmobiInvoke onAdRequestFailed",
									this.inmobiInvoke.ration.id);
						}
					}
					// This is a separate if, so both branches run if both keys map to the same
					// name.
					if (method.getName().equals(
							mappings.get("inmobi.onAdRequestFailed"))) {
						if (MjTargeting.getRunMode() == RunMode.TEST) {
							Log.d(Constants.sdkVersionName, "InMobi success");
						}
						com.mj.util.AdLoader.load(inmobiInvoke.classLoader,
								inmobiInvoke.listenerSetter.getConfigs().get(0),
								InmobiInvoke.adView,
								null,
								inmobiInvoke.adListener.getConfigs()
								.get(0).getValue());
						final MjLayout layout = InmobiInvoke.layoutRef.get();
						if (layout != null) {
							layout.handler.post(new ViewUpdateTask(layout,
									InmobiInvoke.adView,
									21));
							layout.reportImpression(
									"1", "InmobiInvoke onAdRequestCompleted",
									this.inmobiInvoke.ration.id);
						}
					}
				} catch (Exception e) {
					Log.w(Constants.sdkVersionName, method.getName()
							+ "exception:" + CommonUtil.stackTraceToString(e));
				}
			}
		}
		return null;
	}
}
