/*
 * Drives a configurable ad SDK through reflective action groups in a fixed order: optional init
 * actions, view construction, setter actions applied to the view, then a listener proxy backed by
 * CommonInvokeHandler. Each stage reads its ActionGroup from adState by key and runs it through
 * statsTracker with the shared params map, so later stages see the values earlier stages put
 * there. Whether the finished view is added to the layout depends on a Boolean read from params at
 * the end.
 */
package com.mj.invoke;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class CommonInvoke extends BaseAdapter {

	private ActionGroup adViewListener = null;
	private ActionGroup listenerSetter = null;
	/**
	 * Shared by all instances. It keeps the view from an earlier request unless isReadyToShow lets
	 * a new one be built.
	 */
	static ViewGroup adView;

	public CommonInvoke(MjLayout layout,Ration r) {
		super(layout, r);
	}




	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName, "Into ");
		}

		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		
		final Activity activity = mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		
		//用于测试时候的参数设定
     	if (MjTargeting.getAdMode() == RunMode.TEST) {
     		// Key 5 is set on every request, true only in test mode and false otherwise.
     		params.put(5, true);
     	}else {
     		params.put(5, false);
     	}

     	// A missing init group yields an empty list, so the loop below runs nothing instead of
     	// failing.
     	@SuppressWarnings("unchecked")
     	List<ActionConfig> initActions = adState.getActionGroups().get("common.AdManager.init") == null ? 
     			new ArrayList<ActionConfig>() 
       		:   adState.getActionGroups().get("common.AdManager.init").getActions();

     	for (int i = 0; i < initActions.size(); i++) {
     		statsTracker.execute(classLoader,initActions.get(i), params, null);
     	}
    	
		
     	
     	
     	//create object
    	ActionGroup constructAdView = adState.getActionGroups().get("common.AdView.constructor");
        if (isReadyToShow(constructAdView, adView)) {
        	adView = (ViewGroup) statsTracker.execute(classLoader,constructAdView.getActions().get(0), params, null);
        }
        
        
        //Set adView
        ActionGroup setAdViewGroup = adState.getActionGroups().get("common.AdView.set");
        if (setAdViewGroup != null) {
        	List<ActionConfig> setAdViewList = setAdViewGroup.getActions();
        	// Each setter action runs in list order with adView as its target. This means they act
        	// on whichever view the construction step left in place.
        	for (int i = 0; i < setAdViewList.size(); i++) {
        		statsTracker.execute(
						classLoader,
						setAdViewList.get(i), 
						params, 
						adView);
        	}
        }

        //Set AdViewListener
        adViewListener = adState.getActionGroups().get("common.AdView.AdViewListener");
        if(adViewListener != null && adViewListener.getActions().get(0) != null){
			params.put(10, new CommonInvokeHandler(this));
			Object adViewListenerInstance = statsTracker.execute(classLoader, adViewListener.getActions().get(0), params, "proxy");
			//set listener 
			listenerSetter = adState.getActionGroups().get("common.AdView.setAdViewListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(
						classLoader, 
						listenerSetter.getActions().get(0), 
						adView, 
						adViewListenerInstance, 
						adViewListener.getActions().get(0).getClassName());
			}
		}
        
        
     	// Key 53 must hold a Boolean here, because an absent value would throw a
     	// NullPointerException when unboxed.
     	boolean postView = (Boolean) params.get(53);
     	if(postView)addToLayout(adView);
	}

	/**
	 * Queues a ViewUpdateTask for adView, tagged with the common handler code, on the layout's
	 * handler. The update therefore runs later on that handler's thread rather than inside this
	 * call.
	 */
	protected final void postAdView(MjLayout ll) {
		ll.handler.post(new ViewUpdateTask(ll, adView ,handlerCodes.commonCode));
	}
}
