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

/**
 * Proxy handler for the network's listener. Callbacks are matched by method name through adState's
 * mappings; an unmapped key never matches.
 */
final class AppMediaInvokeHandler implements InvocationHandler {
	final AppMediaInvoke appMediaInvoke;

	AppMediaInvokeHandler(AppMediaInvoke appMediaInvoke) {
		//refer to appmedia invoke instance
		this.appMediaInvoke = appMediaInvoke;
	}

	// forwards to the constructor above; the byte is ignored
	AppMediaInvokeHandler(AppMediaInvoke appMediaInvoke, byte marker) {
		this(appMediaInvoke);
	}
	
	/**
	 * Always returns null, so proxied callbacks must return void or an object type. With
	 * autoRefresh off nothing happens.
	 */
	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		// if autoRefresh then refresh the ad
		if (this.appMediaInvoke.autoRefresh) {
			// The first callback taken is the request's answer: it turns autoRefresh off.
			AppMediaInvoke.onListenerCallback(appMediaInvoke);
			// Exceptions are logged rather than thrown back into the network's callback.
			try {
				// callback method names by key
				Map<String,String> mappings =
					this.appMediaInvoke.adState.getMethodNames();

				// when receiveAdSuccess is called 
				if (method.getName()
						.equals(mappings.get("appmedia.onReceiveAdSuccess"))) {
					// get the object 
					final Object object = args[0];
					// then if diagnostic mode is on
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						// log the success
						Log.d(Constants.sdkVersionName, "AppMedia success");
					}
					// refer to outer adslayout
					final MjLayout adsLayout = AppMediaInvoke.layoutRef.get();
					// invoke factory based on configuration
					com.mj.util.AdLoader.invokeSetter(
							this.appMediaInvoke.classLoader,
							this.appMediaInvoke.listenerSetter.getActions().get(
									0),
							AppMediaInvoke.adView,
									null,
							this.appMediaInvoke.adListenerConfig.getActions().get(0).getClassName());

					// args[0] is cast while the task is built. If the first argument is not a
					// ViewGroup, nothing is posted and no impression is reported; the exception
					// goes to the catch below. This branch shows the view passed to the callback,
					// not AppMediaInvoke.adView.
					if (adsLayout != null) {
						adsLayout
						.handler.post(new ViewUpdateTask(
								adsLayout,
								(ViewGroup) object,
								18));
						adsLayout.reportImpression("1", "AppMedia onReceiveAdSuccess",
								this.appMediaInvoke.ration.type);
					}
				}
				// when no ads received called back
				if (method.getName().equals(
						mappings.get("appmedia.onReceiveAdFailure"))) {
					// if diagnostic mode is on 
					if (MjTargeting.getAdMode() == RunMode.TEST) {
						// log the failure 
						Log.d(Constants.sdkVersionName,
								"AppMedia failure");
					}
					// invoke factory based on configuration
					com.mj.util.AdLoader.invokeSetter(
							this.appMediaInvoke.classLoader,
							this.appMediaInvoke.listenerSetter.getActions().get(
									0),
							AppMediaInvoke.adView,
							null,
							this.appMediaInvoke.adListenerConfig.getActions().get(0)
							.getClassName());
					// Fetched after the loader call, so the loader runs whether or not a layout is
					// present.
					final MjLayout adsLayout =
						AppMediaInvoke.layoutRef.get();
					// report the failure
					if (null != adsLayout) {
						adsLayout.reportImpression("0", "AppMedia onReceiveAdFailure",
								this.appMediaInvoke.ration.type);
					}
				}
			} catch (Exception e) {
				// if there are exceptions log them
				Log.w(Constants.sdkVersionName, method.getName()
						+ "exception:" + CommonUtil.stackTraceToString(e));
			}
		}
		return null;
	}
}
