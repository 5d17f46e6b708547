/*
 * Shows a banner through configured action groups. It runs the setAid actions, creates or reuses
 * the static view and applies text and background colors built from the layout config. It then
 * attaches a listener proxy built around this adapter's handler and requests an ad. The request is
 * abandoned when the host layout or its activity has been released.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.config2.Constants;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class AppMediaInvoke extends BaseAdapter {

	static ViewGroup adView;
	
	ActionGroup adListenerConfig = null;
	ActionGroup listenerSetter = null;


	public AppMediaInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public final void request() throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException,
			InvocationTargetException {
		if (MjTargeting.getAdMode() == RunMode.TEST) {
      Log.d(Constants.sdkVersionName, "Into AppMedia");
    }
		MjLayout layout = layoutRef.get();
		if (layout == null
				|| layout.activityRef.get() == null) {
			return;
		}
		// 由配置的 RGB 分量组成不透明颜色
		int background_Color = 0xFF000000 | (layout.config.bgRed << 16)
				| (layout.config.bgGreen << 8) | layout.config.bgBlue;
		int text_Color = 0xFF000000 | (layout.config.textRed << 16)
				| (layout.config.textGreen << 8) | layout.config.textBlue;
		ActionGroup ag_SetAid=adState.getActionGroups().get("appmedia.AdManager.setAid");
		List<ActionConfig> list_setAid = ag_SetAid.getActions();
		for(int i = 0; i < list_setAid.size(); i++){
			AdLoader.execute(classLoader,list_setAid.get(i), params, null);
		}
		// BannerAdView
		ActionGroup ag_BannerAdView=adState.getActionGroups().get("appmedia.BannerAdView");
		if (isReadyToShow(ag_BannerAdView, adView)) {
			adView = (ViewGroup) AdLoader.execute(classLoader, ag_BannerAdView
					.getActions().get(0), params, null);
		}
		//adView主题
		params.put(8, text_Color);

		List<ActionConfig> setTextColorList=adState.getActionGroups().get("appmedia.BannerAdView.setAdTextColor").getActions();
		for(int i = 0; i < setTextColorList.size(); i++){
			AdLoader.execute(classLoader, setTextColorList.get(i), params, adView);
		}
		List<ActionConfig> setBackgroundColorList=adState.getActionGroups().get(
		"appmedia.BannerAdView.setBackgroundColor").getActions();
		// Key 7 carries the background color into the actions that follow.
		params.put(7, background_Color);
		for(int i=0; i < setBackgroundColorList.size(); i++){
			AdLoader.execute(classLoader, setBackgroundColorList.get(i), params, adView);
		}
		adListenerConfig = adState.getActionGroups().get("appmedia.AdViewListener");

		if (adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
			params.put(10, new AppMediaInvokeHandler(this));
			Object objProxy = AdLoader.execute(classLoader, adListenerConfig
					.getActions().get(0), params, "proxy");
			listenerSetter = adState.getActionGroups().get(
					"appmedia.BannerAdView.setAdListener");

			if (listenerSetter!=null&&listenerSetter.getActions().get(0)!=null) {
				AdLoader.invokeSetter(classLoader, listenerSetter.getActions()
						.get(0), adView, objProxy, adListenerConfig.getActions().get(0)
						.getClassName());
			}
		}
		// Runs last, so the view's colors and listener are already set when the ad is requested.
		List<ActionConfig> list__requestAd=adState.getActionGroups().get(
		"appmedia.BannerAdView.requestAd").getActions();
		for(int i=0; i< list__requestAd.size(); i++){
			AdLoader.execute(classLoader,list__requestAd.get(i), params, adView);
		}
	}
}
