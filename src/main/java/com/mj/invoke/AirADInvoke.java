/*
 * Sets global parameters, creates or reuses the static view and registers a listener proxy on it,
 * all through configured action groups run by AdLoader. The request stops early when either the
 * host layout or its activity has been released. Only the global-parameter step is wrapped so that
 * its failures are logged; the later steps are not wrapped.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.config2.Constants;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;
import com.mj.util.CommonUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AirADInvoke extends BaseAdapter {

	/**
	 * Static, so every instance shares one view, and a later request reuses it when isReadyToShow
	 * declines.
	 */
	static ViewGroup adView;
	ActionGroup adListenerConfig = null;
	ActionGroup listenerSetter = null;

	public AirADInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if(MjTargeting.getAdMode() == RunMode.TEST)
  		Log.d(Constants.sdkVersionName, "Into Youmi");
		MjLayout layout = layoutRef.get();
		if (layout == null
				|| layout.activityRef.get() == null) {
			return;
		}
		// Stored before the global-parameter actions run, which read the module config and loader
		// that the factory sets only after construction.
		params.put(5, true);
		// Any failure here is logged and dropped, so a missing or failing group never stops
		// the request.
		try {
			List<ActionConfig> list = adState.getActionGroups()
					.get("airad.AirAD.setGlobalParameter")
					.getActions();
			for (int i = 0; i < list.size(); i++) {
				AdLoader.execute(classLoader, list.get(i), params, null);
			}
		} catch (Exception e) {
      Log.w(Constants.sdkVersionName,"AirADInvoke request unexpected invocation exception: "
              + CommonUtil.stackTraceToString(e));
		}
		ActionGroup ag_AirAD = adState.getActionGroups().get("airad.AirAD");

		// Runs even when the global-parameter step above failed.
		if (isReadyToShow(ag_AirAD, adView)) {
			adView = (ViewGroup) AdLoader.execute(classLoader, ag_AirAD
					.getActions().get(0), params, null);
		}

		adListenerConfig = adState.getActionGroups().get(
				"airad.AirAD.AirADListener");

		if (adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
			// The handler sits in params under key 10 while the listener action runs, and the
			// resulting object is set on adView, the shared static view.
			params.put(10, new AirAdInvokeHandler(this));
			Object objProxy = AdLoader.execute(classLoader, adListenerConfig
					.getActions().get(0), params, "proxy");
			listenerSetter = adState.getActionGroups().get(
					"airad.AirAD.setAirADListener");
			if (listenerSetter!=null&&listenerSetter.getActions().get(0)!=null) {
				AdLoader.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView,
						objProxy, adListenerConfig.getActions().get(0).getClassName());
			}
		}
	}

}
