/*
 * Requests a ZestADZ ad through configured reflection actions. It drops a cached view tied to
 * another activity and runs the "zestadz.AdManager" init actions. It then creates the view when
 * isReadyToShow allows and registers a listener proxy backed by ZestADZEventHandler. Finally it
 * runs the displayAd actions on the view. The view lives in a static field shared across
 * instances.
 */
package com.mj.invoke;

import android.app.Activity;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ZestADZInvoke extends BaseAdapter {

	/**
	 * This is shared by all instances. The activity check below keeps it tied to the current
	 * activity.
	 */
	static ViewGroup adView;
	ActionGroup zestAdzListener=null;
	ActionGroup listenerSetter=null;
	
	public ZestADZInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {

		MjLayout layout = layoutRef.get();
		if (layout == null) {
			return;
		}
		// A view built for an earlier activity is let go, so no action reaches it.
		if (adView != null && adView.getContext() != layout.activityRef.get()) {
			adView = null;
		}
		
		// Init actions get the static adView as target. It is null until some call has created a
		// view for this activity.
		List<ActionConfig> initActions = adState.getActionGroups().get("zestadz.AdManager").getActions();
		
		for(int i=0; i<initActions.size(); i++){
			AdLoader.execute(classLoader,initActions.get(i), params, adView);
		}

		// This is checked only after the init actions, so init runs even when the activity is
		// gone.
		Activity activity = layout.activityRef.get();
		if (activity == null) {
			return;
		}

		ActionGroup adGroup = adState.getActionGroups().get("zestadz.ZestADZAdView");

		// After a context mismatch adView is null, which lets isReadyToShow allow a fresh view for
		// the current activity.
		if (isReadyToShow(adGroup, adView)) {
			adView = (ViewGroup) AdLoader.execute(classLoader, adGroup.getActions().get(0),
					params, null);
		}
		
		zestAdzListener=adState.getActionGroups().get("zestadz.ZestADZListener");
		
		if(zestAdzListener!=null && zestAdzListener.getActions().get(0)!=null){
			
			// Key 10 holds the handler that the proxy-building action wraps.
			params.put(10, new ZestADZEventHandler(this));
			Object proxy=AdLoader.execute(classLoader, zestAdzListener.getActions().get(0), params, "proxy");
			
			listenerSetter=adState.getActionGroups().get("zestadz.ZestADZListener.setListener");
			
			if(listenerSetter!=null && listenerSetter.getActions().get(0)!=null){				
				// The proxy is bound as the listener on adView through the configured setter.
				AdLoader.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, proxy, zestAdzListener.getActions().get(0).getClassName());
			}
		}
		
		// The display actions run last, once the view exists and the listener has been set, each
		// targeting adView in list order.
		List<ActionConfig> displayAdActions = adState.getActionGroups().get("zestadz.ZestADZAdView.displayAd").getActions();
		
		for(int i=0; i<displayAdActions.size(); i++){
			AdLoader.execute(classLoader,displayAdActions.get(i), params, adView);
		}	
	}
}
