/*
 * Requests a Youmi banner. On the first request for the layout's rationSelector, it runs the
 * "youmi.AdManager.init" actions with key 5 set by run mode, then marks the selector initialized.
 * It then creates the view when isReadyToShow allows, attaches a listener proxy backed by
 * YoumiEventHandler and adds the view to the layout's container. Init failures are caught, so the
 * request still goes on to build the view.
 */
package com.mj.invoke;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config.AdSettings;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class YoumiInvoke extends BaseAdapter {

	/**
	 * This view is shared across instances and stays null until the first creation action
	 * succeeds.
	 */
	static ViewGroup adView=null;
	private ActionGroup adViewListener=null;
	private ActionGroup adViewListenerSetter=null;
	
	public YoumiInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		MjLayout layout = layoutRef.get();
		if(layout == null) {
			return;
		}
		
		try {
			if (MjTargeting.getAdMode() == RunMode.TEST) {
				// The two branches differ only in the value under key 5: true in TEST mode and
				// false otherwise.
				if (layout.rationSelector.needsInit()) {
					params.put(5, true);
					List<ActionConfig> actionList = adState.getActionGroups().get(
							"youmi.AdManager.init").getActions();
					for (int i = 0; i < actionList.size(); i++) {
						AdLoader.execute(classLoader, actionList.get(i), params, null);
					}
					// The selector is marked only after all init actions have run. If one throws,
					// this is skipped and the next request retries init.
					layout.rationSelector.setInitialized();
				}
			} else {
				if (layout.rationSelector.needsInit()) {
					params.put(5, false);
					List<ActionConfig> actionList = adState.getActionGroups().get(
							"youmi.AdManager.init").getActions();
					for (int i = 0; i < actionList.size(); i++) {
						AdLoader.execute(classLoader, actionList.get(i), params, null);
					}
					layout.rationSelector.setInitialized();
				}
			}
		} catch (Exception e) {
			// On any init exception, caching is switched on and the request continues.
			AdSettings.getInstance().setCacheEnabled(true);
		}
		
		if(MjTargeting.getAdMode() == RunMode.TEST){
			Log.d(Constants.sdkVersionName, "Into Youmi");
		}
		
		// The request stops here if the activity has been collected, after init but before any
		// view work.
		Activity activity = layout.activityRef.get();
		if (activity == null) {
			return;
		}
		
		ActionGroup adGroup=adState.getActionGroups().get("youmi.AdView");
			
		if(isReadyToShow(adGroup, adView)){
			adView = (ViewGroup)AdLoader.execute(classLoader, adGroup.getActions().get(0), params, null);
		}
		
		adViewListener=adState.getActionGroups().get("youmi.AdView.AdViewListener");
		
		if(adViewListener!=null && adViewListener.getActions().get(0)!=null){
			// Key 10 gives the proxy-building action its handler.
			params.put(10, new YoumiEventHandler(this));
			Object proxy=AdLoader.execute(classLoader, adViewListener.getActions().get(0), params, "proxy");
			
			adViewListenerSetter=adState.getActionGroups().get("youmi.AdView.setAdViewListener");
			
			if(adViewListenerSetter!=null && adViewListenerSetter.getActions().get(0)!=null){
				AdLoader.invokeSetter(classLoader, adViewListenerSetter.getActions().get(0), adView, proxy, adViewListener.getActions().get(0).getClassName());
			}
		}
		
		// The view is added at full width with wrap-content height each time the request reaches
		// this point.
		layout.layoutRef.get().addView(adView,
				new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));
	}
	
}
