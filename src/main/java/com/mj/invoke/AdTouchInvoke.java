/*
 * Shows a banner through configured action groups. It fills several params keys, runs the manager
 * settings and creates or reuses the static view. It then builds a listener proxy around this
 * adapter's handler and registers it through the manager's setter. The whole request is skipped
 * once the layout reference has been cleared.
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

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AdTouchInvoke extends BaseAdapter {
	static  ViewGroup adView;
	private ActionGroup adListenerConfig = null;
	private ActionGroup listenerSetter = null;
	public AdTouchInvoke(MjLayout layout, Ration ration){
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
  	if(MjTargeting.getAdMode() == RunMode.TEST)
  		Log.d(Constants.sdkVersionName, "Into AdTouch");
		MjLayout layout = layoutRef.get();
		if (layout != null) {
			// These three keys are stored before the manager actions run, because those actions
			// receive params.
			params.put(26, 103);
			params.put(13,1000);
			params.put(27,81);
			// AdManager 设值
			List<ActionConfig> list = adState.getActionGroups()
					.get("adtouch.AdManager.set")
					.getActions();
			for(int i = 0; i < list.size(); i++){
				AdLoader.execute(classLoader, list.get(i), params, null);
			}
			
			ActionGroup ag_AdView = adState.getActionGroups().get("adtouch.AdView");
			
			// adView is static, so when isReadyToShow declines, the view from an earlier instance
			// stays in use.
			if (isReadyToShow(ag_AdView, adView)) {
				adView = (ViewGroup) AdLoader.execute(classLoader, ag_AdView
						.getActions().get(0), params, null);
			}
			
			this.adListenerConfig = adState.getActionGroups().get("adtouch.AdListener");
			
			if (this.adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
				params.put(10, new AdTouchHandler(this));
				Object objProxy = AdLoader.execute(classLoader, adListenerConfig
						.getActions().get(0), params, "proxy");
				this.listenerSetter = adState.getActionGroups().get("adtouch.AdManager.setAdListener");
				if (this.listenerSetter!=null&&this.listenerSetter.getActions().get(0)!=null) {
					
					// Passes null as the target object, so the listener is registered through the
					// manager setter and not on the view.
					AdLoader.invokeSetter(classLoader, listenerSetter.getActions().get(0), null, objProxy, adListenerConfig.getActions().get(0).getClassName());
				}
			}
		}
	}
}
