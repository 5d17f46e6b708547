/*
 * Shows a Greystripe banner. It runs every SDK init action with the application context in params,
 * builds the view if allowed, and attaches a listener proxy backed by GreyStripeInvokeHandler. It
 * then posts the view to the layout's handler and runs the refresh actions on it. The init and
 * refresh groups are read without null checks, so both must be configured.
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
import java.util.List;

public class GreyStripeInvoke extends BaseAdapter {

	
	ActionGroup bannerListener = null;
	ActionGroup listenerSetter = null;

	/**
	 * Static and shared across instances, so a view built by an earlier request is reused whenever
	 * isReadyToShow declines to build a new one.
	 */
	static ViewGroup adView;
	
	
	
	public GreyStripeInvoke(MjLayout layout, Ration r) {
		super(layout, r);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName, "Into Greystripe");
		}
		
		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		
		final Activity activity = mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		//init object
		params.put(1, activity.getApplicationContext());
		@SuppressWarnings("unchecked")
		List<ActionConfig> initList = adState.getActionGroups().get("greystripe.GSSDK").getActions();
		for (int i=0;i < initList.size();i++) {
			statsTracker.execute(classLoader, initList.get(i), params, null);
		}
		
		//Construct adView
    	ActionGroup construct = adState.getActionGroups().get("greystripe.BannerView");

    	if (isReadyToShow(construct, adView)) {
    		adView = (ViewGroup) statsTracker.execute(classLoader, construct.getActions().get(0), params, null);
    	}
    	//Set Listener
    	bannerListener = adState.getActionGroups().get("greystripe.BannerListener");
        if(bannerListener != null && bannerListener.getActions().get(0) != null){
			params.put(10, new GreyStripeInvokeHandler(this));
			Object bannerListenerInstance = statsTracker.execute(classLoader, bannerListener.getActions().get(0), params, "proxy");
			listenerSetter = adState.getActionGroups().get("greystripe.BannerListener.addListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, bannerListenerInstance, bannerListener.getActions().get(0).getClassName());
			}
		}
        
        //公用方法
        mjLayout.handler.post(new ViewUpdateTask(mjLayout, adView ,22));
        
        
       // Handler.post above only queues the ViewUpdateTask, so it may not have run yet when these
       // refresh actions start.
       List<ActionConfig> refreshList = adState.getActionGroups().get("greystripe.BannerView.refresh").getActions();
       for (int i=0;i < refreshList.size();i++) {
			statsTracker.execute(classLoader, refreshList.get(i), params, adView);
		}
	}
}
