/*
 * Handles InMobi ad listener callbacks delivered through a dynamic proxy while the InmobiInvoke
 * has autoRefresh set, matching method names held by its adState. Both a completed and a failed
 * request call AdLoader.invokeSetter on the static adView, passing a null value and the adListener
 * config's class name. A completed request then queues a view update and reports a "1" impression;
 * a failed one reports "0".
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

final class InmobiInvokeHandler implements InvocationHandler {

	final InmobiInvoke inmobiInvoke;

	InmobiInvokeHandler(InmobiInvoke inmobiInvoke) {
		this.inmobiInvoke = inmobiInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	InmobiInvokeHandler(InmobiInvoke inmobiInvoke, byte marker) {
		this(inmobiInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.inmobiInvoke.autoRefresh) {
			// The first callback taken is the request's answer: it turns autoRefresh off.
			InmobiInvoke.onListenerCallback(inmobiInvoke);
			try {
				Map<String,String> mappings =
					this.inmobiInvoke.adState.getMethodNames();
				if (method.getName().equals(
						mappings.get("inmobi.onAdRequestFailed"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "ImMobi failure");
					}
					// The setter call comes before the layout check, so it happens even when no
					// layout is available.
					com.mj.util.AdLoader.invokeSetter(this.inmobiInvoke.classLoader,
							this.inmobiInvoke.listenerSetter.getActions().get(0),
							InmobiInvoke.adView,
							null,
							this.inmobiInvoke.adListener.getActions()
							.get(0).getClassName());
					final MjLayout layout = InmobiInvoke.layoutRef.get();
					if (null != layout) {
						layout.reportImpression(
								"0", "InmobiInvoke onAdRequestFailed",
								this.inmobiInvoke.ration.type);
					}
				}
				// Checked even after the failure branch ran, since the two tests are separate ifs.
				if (method.getName().equals(
						mappings.get("inmobi.onAdRequestCompleted"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "InMobi success");
					}
					com.mj.util.AdLoader.invokeSetter(inmobiInvoke.classLoader,
							inmobiInvoke.listenerSetter.getActions().get(0),
							InmobiInvoke.adView,
							null,
							inmobiInvoke.adListener.getActions()
							.get(0).getClassName());
					final MjLayout layout = InmobiInvoke.layoutRef.get();
					if (layout != null) {
						// post queues the update to run later on the layout's handler, while the
						// report below runs now.
						layout.handler.post(new ViewUpdateTask(layout,
								InmobiInvoke.adView,
								21));
						layout.reportImpression(
								"1", "InmobiInvoke onAdRequestCompleted",
								this.inmobiInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				// Any exception, such as one from an empty action list, is logged with the method
				// name and stack trace, and the callback still returns null.
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		return null;
	}
}
