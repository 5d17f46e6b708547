/*
 * Shows an Lsense banner. It derives foreground and background colors from the layout config and
 * puts them, with the Lsense handler code, into params. It then constructs the view, attaches a
 * listener proxy backed by LsenseInvokeHandler, and adds the view straight to the layout's
 * underlying view group.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionGroup;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;

public class LsenseInvoke extends BaseAdapter {

	ActionGroup adListener = null;
	ActionGroup listenerSetter = null;
	
	static ViewGroup adView;
	
	public LsenseInvoke(MjLayout layout, Ration r) {
		super(layout,r);
	}
	
	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		
		if (MjTargeting.getAdMode() == RunMode.TEST) {
			Log.d(Constants.sdkVersionName,"Into Lsense");
		}
		
		final MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null) {
			return;
		}
		
		final Activity activity = mjLayout.activityRef.get();
		if (activity == null) {
			return;
		}
		
		final AdConfig config = mjLayout.config;
		// Each color is packed by Color.rgb into an opaque ARGB int; for example, 0, 0, 0 gives
		// 0xFF000000.
		final int fgColor = Color.rgb(config.textRed, config.textGreen, config.textBlue);
		final int bgColor = Color.rgb(config.bgRed, config.bgGreen, config.bgBlue);
		
		// Clearing the shared static view first means isReadyToShow always receives null here, so
		// a view from an earlier request is never reused.
		adView = null;
		ActionGroup construct = adState.getActionGroups().get("lsense.AdView");
		params.put(32, Integer.valueOf(handlerCodes.lsenseCode));
		params.put(7, fgColor);
		params.put(8, bgColor);
		if(construct != null){
			construct.getActions().get(0);
		}
		if (isReadyToShow(construct,adView)) {
			adView = (ViewGroup)statsTracker.execute(classLoader, construct.getActions().get(0), params, null);
		}
		
		adListener = adState.getActionGroups().get("lsense.AdListenerEx");
		if(adListener != null && adListener.getActions().get(0) != null){
			params.put(10, new LsenseInvokeHandler(this));
			Object adListenerInstance = statsTracker.execute(classLoader,adListener.getActions().get(0), params, "proxy");
			listenerSetter = adState.getActionGroups().get("lsense.AdView.setAdListener");
			if (listenerSetter != null && listenerSetter.getActions().get(0) != null) {
				statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, adListenerInstance, adListener.getActions().get(0).getClassName());
			}
		}
		
		// The view is added directly to the layout's view group rather than posted to a handler.
		// The reference from layoutRef is used without a null check.
		mjLayout.layoutRef.get().addView(adView);
	}
	

}
