/*
 * Requests a Wooboo banner through configured reflection actions. It stores a refresh value in
 * params and creates the view when isReadyToShow allows. It then runs the
 * "wooboo.WoobooAdView.set" actions against the view and registers a listener proxy backed by
 * WoobooEventHandler. The view is kept in a static field shared by instances, and this method does
 * not add it to any container.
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
import com.mj.util.AdLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class WoobooInvoke extends BaseAdapter {

	static ViewGroup adView;
	ActionGroup adListener=null;
	ActionGroup adListenerSetter=null;
	
	public WoobooInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {

		if(MjTargeting.getAdMode() == RunMode.TEST){
			Log.d(Constants.sdkVersionName, "Into Wooboo");
		}
		
		MjLayout layout = layoutRef.get();
		if (layout == null) {
			return;
		}
		
		ActionGroup adGroup = adState.getActionGroups().get("wooboo.WoobooAdView");
		
		// This is read from layout.config on each request, so a changed interval applies on the
		// next call.
		int autoRefresh=layout.config.refreshInterval;
		
		// Sets a floor on the refresh value passed on under key 4. For example, autoRefresh 30
		// puts 40, while 60 puts 60. It is done before view creation so the creation action sees
		// it.
		if(autoRefresh<40){
			params.put(4, 40);
		} else {
			params.put(4, autoRefresh);
		}
		
		if (isReadyToShow(adGroup, adView)) {
			adView = (ViewGroup) AdLoader.execute(classLoader, adGroup.getActions().get(0),
					params, null);
		}

		// The set actions target adView, which may be a view created by an earlier call if
		// isReadyToShow declined a new one.
		List<ActionConfig> actionList = adState.getActionGroups().get("wooboo.WoobooAdView.set")
				.getActions();
		for (int i = 0; i < actionList.size(); i++) {
			AdLoader.execute(classLoader, actionList.get(i), params, adView);
		}
		
		adListener=adState.getActionGroups().get("wooboo.AdListener");
		
		if(adListener!=null && adListener.getActions().get(0)!=null){
			// Key 10 holds the handler that the proxy-building action wraps.
			params.put(10, new WoobooEventHandler(this));
			Object proxy=AdLoader.execute(classLoader, adListener.getActions().get(0), params, "proxy");
			
			adListenerSetter=adState.getActionGroups().get("wooboo.AdListener.setAdListener");
			
			if(adListenerSetter!=null && adListenerSetter.getActions().get(0)!=null){
				// The setter binds the proxy as the listener on adView, using the listener's class
				// name to resolve the type.
				AdLoader.invokeSetter(classLoader, adListenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());
			}
		}
	}
	
	
}
