/*
 * Creates or reuses a static banner view from the configured AdView group, attaches a listener
 * proxy built around this adapter's handler through the configured setter, and adds the view to
 * the host layout. Nothing runs once the weak layout reference has been cleared.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.action.ActionGroup;
import com.mj.config2.Constants;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;

import java.lang.reflect.InvocationTargetException;

public class AdwoInvoke extends BaseAdapter {

	
	static ViewGroup adView;
	
	private ActionGroup adListenerConfig = null;
	private ActionGroup listenerSetter = null;

	public AdwoInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException,
			InvocationTargetException {
		if (MjTargeting.getAdMode() == RunMode.TEST) {
      Log.d(Constants.sdkVersionName, "Into Adwo");
    }
		MjLayout layout = layoutRef.get();
		if (layout != null) {
			ActionGroup ag_AdView=adState.getActionGroups().get("adwo.AdView");
			ActionGroup ag_AdListener=adState.getActionGroups().get("adwo.AdListener");
			// Key 4 is set before the view action runs, because that action receives params.
			params.put(4, 0);
			if (isReadyToShow(ag_AdView, adView)) {
				adView=(ViewGroup) AdLoader.execute(classLoader,ag_AdView
						.getActions().get(0), params, null);
			}
			adListenerConfig = ag_AdListener;
			if (adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
				// The handler must be in params under key 10 before the listener action executes.
				params.put(10, new AdwoHandler(this));
				Object objProxy = AdLoader.execute(classLoader, adListenerConfig
						.getActions().get(0), params, "proxy");
				listenerSetter = adState.getActionGroups().get(
						"adwo.AdListener.setListener");
				if (listenerSetter!=null&&listenerSetter.getActions().get(0)!=null) {
					AdLoader.invokeSetter(classLoader,
							listenerSetter.getActions().get(0), adView, objProxy,
							adListenerConfig.getActions().get(0).getClassName());
				}
			}
			// Adds the static view, which an earlier instance may have created.
			addToLayout(adView);
		}
	}
}
