/*
 * Handles LmMob ad listener callbacks delivered through a dynamic proxy, matching method names
 * kept in the LmMobInvoke's adState, and does nothing once autoRefresh is false. A failed or
 * successful receive acts only while a layout is available. It then calls AdLoader.invokeSetter on
 * the static adView with a null value and the adRequestListener config's class name, and reports
 * the outcome. Success also queues a view update.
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

final class LmMobInvokeHandler implements InvocationHandler {
	final LmMobInvoke lmMobInvoke;

	LmMobInvokeHandler(LmMobInvoke lmMobInvoke) {
		this.lmMobInvoke = lmMobInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	LmMobInvokeHandler(LmMobInvoke lmMobInvoke, byte marker) {
		this(lmMobInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.lmMobInvoke.autoRefresh) {
			// Reached by every callback while autoRefresh holds, matched or not, and before the
			// layout check.
			LmMobInvoke.onListenerCallback(lmMobInvoke);
			try {
				Map<String,String> mappings = this.lmMobInvoke.adState.getMethodNames();
				if (method.getName().equals(mappings.get("lmmob.adRecieveFailure"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "LmMob failure");
					}
					final MjLayout adsLayout = LmMobInvoke.layoutRef.get();
					if (null != adsLayout) {
						// Unlike the InMobi and Lsense handlers, the setter call sits inside the
						// layout check and is skipped when no layout is available.
						com.mj.util.AdLoader.invokeSetter(
								this.lmMobInvoke.classLoader,
								this.lmMobInvoke.listenerSetter.getActions().get(0),
								LmMobInvoke.adView,
								null,
								this.lmMobInvoke.adRequestListener.getActions()
								.get(0).getClassName());
						adsLayout.reportImpression("0", "Lmmob adRecieveFailure",
									this.lmMobInvoke.ration.type);
					}
				}
				if (method.getName().equals(mappings.get("lmmob.adRecieveSuccess"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "LmMob success");
					}
					final MjLayout adsLayout = LmMobInvoke.layoutRef.get();
					if (adsLayout != null) {
						com.mj.util.AdLoader.invokeSetter(
								this.lmMobInvoke.classLoader,
								this.lmMobInvoke.listenerSetter.getActions().get(0),
								LmMobInvoke.adView,
								null,
								this.lmMobInvoke.adRequestListener.getActions()
								.get(0).getClassName());

						// Reported with an empty message, before the view update is queued.
						adsLayout.reportImpression("1", "",
								this.lmMobInvoke.ration.type);

						adsLayout.handler.post(new ViewUpdateTask(adsLayout,
								LmMobInvoke.adView,
								13));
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
