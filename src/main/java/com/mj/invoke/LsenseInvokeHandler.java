/*
 * Handles Lsense ad listener callbacks that arrive through a dynamic proxy, matching method names
 * held by the LsenseInvoke's adState while its autoRefresh is set. Accepted and failed ads both
 * first call AdLoader.invokeSetter on the static adView, passing a null value and the adListener
 * config's class name. An accepted ad then queues a view update and reports a "1" impression, and
 * a connection failure reports "0".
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

final class LsenseInvokeHandler implements InvocationHandler {
	final LsenseInvoke lsenseInvoke;

	LsenseInvokeHandler(LsenseInvoke lsenseInvoke) {
		this.lsenseInvoke = lsenseInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	LsenseInvokeHandler(LsenseInvoke lsenseInvoke, byte marker) {
		this(lsenseInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.lsenseInvoke.autoRefresh) {
			// Called for any callback during autoRefresh, before the method name is compared.
			LsenseInvoke.onListenerCallback(lsenseInvoke);
			try {
				Map<String,String> mappings =
					this.lsenseInvoke.adState.getMethodNames();
				if (method.getName().equals(mappings.get("lsense.OnAcceptAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Lsense success");
					}
					// Runs whether or not a layout is available, and an exception here skips the
					// view update and report below.
					com.mj.util.AdLoader.invokeSetter(
							this.lsenseInvoke.classLoader,
							this.lsenseInvoke.listenerSetter.getActions().get(
									0),
									LsenseInvoke.adView,
									null,
									this.lsenseInvoke.adListener.getActions()
									.get(0).getClassName());
					final MjLayout layout = LsenseInvoke.layoutRef.get();
					if (null !=  layout) {
						layout.handler.post(new ViewUpdateTask(layout,
								LsenseInvoke.adView,
								17));

						layout.reportImpression("1", "LsenseInvoke OnAcceptAd",
								this.lsenseInvoke.ration.type);
					}
				}
				// A separate if, so it is tested even after the accept branch ran.
				if (method.getName().equals(mappings.get("lsense.OnConnectFailed"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Lsense failure");
					}
					com.mj.util.AdLoader.invokeSetter(
							this.lsenseInvoke.classLoader,
							this.lsenseInvoke.listenerSetter.getActions().get(
									0),
									LsenseInvoke.adView,
									null,
									this.lsenseInvoke.adListener.getActions()
									.get(0).getClassName());
					final MjLayout layout =
						LsenseInvoke.layoutRef.get();
					if (null != layout) {
						layout.reportImpression("0", "LsenseInvoke OnConnectFailed",
								this.lsenseInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				// Logs the method name and stack trace; the proxy caller still receives null.
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		return null;
	}
}
