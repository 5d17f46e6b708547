/*
 * Turns the ad library's listener callbacks, delivered through a dynamic proxy, into reports on
 * the layout held by DomobInvoke. A fresh-ad callback reports a "1" impression and queues a view
 * update with the static adView, and a failure reports "0". Callback names come from the
 * DomobInvoke's adState, and the handler does nothing once autoRefresh is false.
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

final class DomobInvokeHandler implements InvocationHandler {
	final DomobInvoke domobInvoke;

	DomobInvokeHandler(DomobInvoke domobInvoke) {
		this.domobInvoke = domobInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	DomobInvokeHandler(DomobInvoke domobInvoke, byte marker) {
		this(domobInvoke);
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		if (this.domobInvoke.autoRefresh) {
			DomobInvoke.onListenerCallback(domobInvoke);
			try {
				Map<String,String> mappings = this.domobInvoke.adState.getMethodNames();
				if (method.getName().equals(mappings.get("domob.onReceivedFreshAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Domob success");
					}
					final MjLayout layout = DomobInvoke.layoutRef.get();
					// With no layout available, neither the report nor the view update happens.
					if (null != layout) {
						layout.reportImpression("1", "",
								this.domobInvoke.ration.type);

						// post only queues the task on the layout's handler, so the impression
						// above is recorded before the view changes.
						layout.handler.post(new ViewUpdateTask(layout,
								DomobInvoke.adView,
								7));
					}
				} else if (method.getName().equals(mappings.get("domob.onFailedToReceiveFreshAd"))) {
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						Log.d(Constants.sdkVersionName, "Domob failure");
					}
					final MjLayout layout = DomobInvoke.layoutRef.get();
					if (null != layout) {
						layout.reportImpression("0", "Domob onFailedToReceiveFreshAd",
								this.domobInvoke.ration.type);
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
