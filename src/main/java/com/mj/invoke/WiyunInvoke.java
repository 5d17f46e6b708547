/*
 * Requests a Wiyun banner by running configured reflection actions from adState. It creates the
 * view when isReadyToShow allows and applies the "wiyun.AdView.set" actions to it. It then
 * attaches a listener proxy backed by WiyunEventHandler and adds the view to the layout's
 * container. The view is held in a static field, so all instances share it.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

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

public class WiyunInvoke extends BaseAdapter {

	/**
	 * This view is shared by all instances, and isReadyToShow decides whether a new one replaces
	 * it.
	 */
	static ViewGroup adView;
	ActionGroup adListener=null;
	ActionGroup listenerSetter=null;
	
	public WiyunInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {

		if(MjTargeting.getAdMode() == RunMode.TEST){
			Log.d(Constants.sdkVersionName, "Into Wiyun");
		}
		
		MjLayout layout = layoutRef.get();
		if (layout == null) {
			return;
		}
		
		ActionGroup adGroup = adState.getActionGroups().get("wiyun.AdView");

		if (isReadyToShow(adGroup, adView)) {
			adView = (ViewGroup) AdLoader.execute(classLoader, adGroup.getActions().get(0),
					params, null);
		}
		
		// Key 12 is stored before the setter actions run, so they can read it from params.
		params.put(12, 5);
		List<ActionConfig> actionList = adState.getActionGroups().get("wiyun.AdView.set")
				.getActions();
		
		for(int i=0; i<actionList.size(); i++){
			AdLoader.execute(classLoader,actionList.get(i), params, adView);
		}
		
		adListener=adState.getActionGroups().get("wiyun.AdListener");
		
		if(adListener!=null && adListener.getActions().get(0)!=null){
			// Key 10 carries the event handler that the proxy-building action reads. "proxy" is
			// passed in the target position.
			params.put(10, new WiyunEventHandler(this));
			Object proxy=AdLoader.execute(classLoader, adListener.getActions().get(0), params, "proxy");
			
			listenerSetter=adState.getActionGroups().get("wiyun.AdListener.setListener");
			
			if(listenerSetter!=null && listenerSetter.getActions().get(0)!=null){
				// The setter receives the view, the proxy and the listener's class name, so it can
				// bind the listener by type.
				AdLoader.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());
			}
		}

		// The view is added at full width with wrap-content height, on every call that reaches
		// this point.
		layout.layoutRef.get().addView(adView,
				new  RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));			
	}

}
