/*
 * Prepares an LmMob banner. It runs every engine init action, builds the view when isReadyToShow
 * allows, and attaches a listener proxy backed by LmMobInvokeHandler. The method ends once the
 * listener is attached and adds nothing to the layout itself. The layout reference is checked, but
 * the activity is not.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class LmMobInvoke extends BaseAdapter {

	ActionGroup adRequestListener = null;
	ActionGroup listenerSetter = null;
	
	static ViewGroup adView;

	public LmMobInvoke(MjLayout layout, Ration r) {
		super(layout, r);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName,"Into LmMob");
		}
		
		
		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		
		// Initialize
		List<ActionConfig> initList = adState.getActionGroups().get("lmmob.LmMobEngine.init").getActions();
		for(int i = 0;i < initList.size();i++) {
			statsTracker.execute(classLoader, initList.get(i), params, null);
		}
		
		//Construct adView
		ActionGroup construct = adState.getActionGroups().get("lmmob.LmMobAdView");
		if (isReadyToShow(construct, adView)) {
			adView = (ViewGroup)statsTracker.execute(classLoader, construct.getActions().get(0), params,null);
		}
	   	
		
		adRequestListener = adState.getActionGroups().get("lmmob.LmMobAdRequestListener");
        if(adRequestListener != null && adRequestListener.getActions().get(0) != null){
			// The handler goes into params under key 10 before the proxy action runs, since params
			// is passed to that call. The resulting proxy is then handed to the setter together
			// with adView.
			params.put(10, new LmMobInvokeHandler(this));
			Object adRequestListenerInstance = statsTracker.execute(classLoader, adRequestListener.getActions().get(0), params, "proxy");
			listenerSetter = adState.getActionGroups().get("lmmob.LmMobAdRequestListener.setAdRequestListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, adRequestListenerInstance, adRequestListener.getActions().get(0).getClassName());
			}
		}
		
	}
}
