/*
 * Shows a Casee banner by driving its SDK through configured reflective actions. It builds the
 * view when isReadyToShow allows, wraps a CaseeInvokeHandler in a listener proxy, attaches that
 * proxy to the view, and then adds the view to the layout. Each step looks up an ActionGroup in
 * adState by a fixed key and runs its first action through statsTracker with the shared params
 * map. Only the layout reference must still be live; the activity is not checked.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;

public class CaseeInvoke extends BaseAdapter {

	private ActionGroup adListener = null;
	private ActionGroup listenerSetter = null;

	/**
	 * Static, so one view is shared by every CaseeInvoke instance and survives between requests.
	 * It is replaced only when isReadyToShow lets a new one be constructed.
	 */
	static ViewGroup adView;

	public CaseeInvoke(MjLayout layout,Ration r) {
		super(layout, r);
	}



	@Override
	@SuppressWarnings("deprecation")
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into CASEE");
        }
		
		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		//init object
		ActionGroup construct = adState.getActionGroups().get("casee.CaseeAdView");
		// The layout's refresh interval is multiplied by 1000 before it goes into params, so an
		// interval of 30 is stored as 30000.
		params.put(4, mjLayout.config.refreshInterval * 1000);
		params.put(14, false);
    	if (isReadyToShow(construct, adView)) {
    		adView = (ViewGroup)statsTracker.execute(classLoader, construct.getActions().get(0), params, null);
    	}
    	
		adListener = adState.getActionGroups().get("casee.AdListener");
        
		if(adListener != null && adListener.getActions().get(0) != null){
			params.put(10, new CaseeInvokeHandler(this));
			Object adListenerInstance = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");
			//set listener 
			listenerSetter = adState.getActionGroups().get("casee.AdListener.setListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, adListenerInstance, adListener.getActions().get(0).getClassName());
			}
		}
		
		addToLayout(adView);
		
	}
}
