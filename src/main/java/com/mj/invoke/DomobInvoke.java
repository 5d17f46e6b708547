/*
 * Requests a Domob banner through reflective actions. It builds the view if allowed, fills the
 * shared params with targeting data and the layout's text color, and applies the configured setter
 * actions to the view. It then attaches a listener proxy backed by DomobInvokeHandler and finally
 * runs the refresh actions. The setters and the refresh run only after their inputs are in params,
 * so reordering these steps would hand those actions absent values.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

public class DomobInvoke extends BaseAdapter{

	private ActionGroup adListener = null;
	private ActionGroup listenerSetter = null;
	
	static ViewGroup adView;


	public DomobInvoke(MjLayout layout,Ration r) {
		super(layout, r);
	}
	
	
	@Override
	@SuppressWarnings("deprecation")
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		
		final Activity activity = mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		//init object
		ActionGroup construct = adState.getActionGroups().get("domob.DomobAdView");
    	if (isReadyToShow(construct, adView)) {
    		// The size string is placed in params only when a new view is about to be constructed.
    		params.put(22, "320x50");
    		adView = (ViewGroup) statsTracker.execute(classLoader, construct.getActions().get(0), params, null);
        }
    	// This group and the refresh group below are dereferenced without a null check, so both
    	// must exist in adState.
    	List<ActionConfig> setImplActions = adState.getActionGroups().get("domob.DomobAdView.set").getActions();
    	
    	// location / birthday / keywords / foreground color
    	final String location = com.mj.MjTargeting.getLocation();
        // Location and birthday are added only when present. Keywords go in unconditionally, even
        // when null.
        if (!TextUtils.isEmpty(location)) {
             params.put(19, location);
        }
        
        final GregorianCalendar birthday = com.mj.MjTargeting.getBirthday();
        if (birthday != null) {
             // Birthday becomes text as a four-digit year, two-digit month and two-digit day
             // joined by hyphens.
             final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
             params.put(30, format.format(birthday.getTime()));
        }
        
        params.put(21, com.mj.MjTargeting.getKeywords() );
        
        AdConfig config = mjLayout.config;
        // Color.rgb packs the three 0–255 components into an opaque ARGB int; for example, 255, 0,
        // 0 gives 0xFFFF0000.
        final int textColor = Color.rgb(config.textRed, config.textGreen, config.textBlue);
        params.put(7, textColor);
        
        // call method
        for (int i=0;i < setImplActions.size();i++) {
        	statsTracker.execute(classLoader, setImplActions.get(i), params, adView);
        }
    	
    	
    	// Listener
    	adListener = adState.getActionGroups().get("domob.DomobAdListener");
		if(adListener != null && adListener.getActions().get(0) != null){
			params.put(10, new DomobInvokeHandler(this));
			Object adListenerInstance = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");
			//set listener 
			listenerSetter = adState.getActionGroups().get("domob.DomobAdListener.setAdListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, adListenerInstance, adListener.getActions().get(0).getClassName());
			}
		}
		
		// The refresh actions run last, after the listener has been attached to the view.
		List<ActionConfig> refreshActions = adState.getActionGroups().get("domob.DomobAdView.requestRefreshAd").getActions();
    	for (int i=0;i < refreshActions.size();i++) {
        	statsTracker.execute(classLoader, refreshActions.get(i), params, adView);
        }
        
	}

	
	
	
	
}
