/*
 * Configures and shows a banner by running configured action groups through AdLoader, passing
 * values through integer keys in params. request() formats the targeting birthday, applies the
 * manager settings, creates or reuses the static view and initializes the engine. It then attaches
 * a listener proxy to the engine, hands the view to the engine, applies the engine settings and
 * marks the adapter loaded. The engine must exist before the listener and banner-view setters run,
 * because both use it as their target.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdChinaInvoke extends BaseAdapter {
	/**
	 * Static, so a view created by one instance is reused by later instances whenever
	 * isReadyToShow declines to build a new one.
	 */
	static  ViewGroup adView;
	private ActionGroup adListenerConfig = null;
	private ActionGroup listenerSetter = null;
	/**
	 * Set only at the very end of request(), so any exception thrown along the way leaves it
	 * false.
	 */
	boolean loaded = false;
	public AdChinaInvoke(MjLayout layout, Ration ration){
		super(layout, ration);
	}
	
	private Object adEngine = null;
	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if(MjTargeting.getAdMode() == RunMode.TEST)
  		Log.d(Constants.sdkVersionName, "Into AdChina");
		MjLayout layout = layoutRef.get();

		if (layout != null) {

			String birthday;
			if (MjTargeting.getBirthday() != null) {
				SimpleDateFormat formater = new SimpleDateFormat(
						"yyyyMMdd");
				Date d = MjTargeting.getBirthday().getTime();
				// The pattern gives eight zero-padded digits: year, then month, then day.
				birthday = formater.format(d);
			} else
				birthday = null;

			// Stored even when null, so a birthday left in params by an earlier request is
			// replaced rather than kept.
			params.put(18,birthday);
			// AdManager 设值
			ActionGroup ag_AdManager = adState.getActionGroups().get("adchina.AdManager.set");
			List<ActionConfig> list = ag_AdManager.getActions();
			for(int i = 0; i < list.size(); i++){
				AdLoader.execute(classLoader, list.get(i), params, null);
			}
			
			ActionGroup ag_AdView = adState.getActionGroups().get("adchina.AdView");

			params.put(14, true);
			params.put(24, true);
			params.put(4, -1);

			if (isReadyToShow(ag_AdView, adView)) {
				adView = (ViewGroup) AdLoader.execute(classLoader, ag_AdView
						.getActions().get(0), params, null);
			}
			// AdView 设值
			 List<ActionConfig> list_AdViewConfig=adState.getActionGroups()
					.get("adchina.AdView.set").getActions();
			for(int i = 0; i < list_AdViewConfig.size(); i++){
				// These setters target adView even when no new view was built above, so they act
				// on the view kept from an earlier instance.
				AdLoader.execute(classLoader, list_AdViewConfig.get(i), params, adView);
			}
			// AdEngine 初始化
			ActionGroup ag_AdEngineInit = adState.getActionGroups().get("adchina.AdEngine.init");
			if (ag_AdEngineInit != null) {
				// Kept in a field because the listener setter, the banner-view setter and the
				// engine settings below all use it as their target.
				adEngine = AdLoader.executeWithType(classLoader, ag_AdEngineInit.getActions().get(0), params, null);
			}

			adListenerConfig = adState.getActionGroups().get("adchina.AdListener");

			if (adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
				params.put(10, new AdChinaHandler(this));
				Object objProxy = AdLoader.execute(classLoader, adListenerConfig.getActions().get(0), params, "proxy");
				listenerSetter = adState.getActionGroups().get("adchina.AdEngine.setAdListener");
				if (listenerSetter!=null&&listenerSetter.getActions().get(0)!=null) {
					// The class name of the listener's first action tells invokeSetter which
					// parameter type the setter expects.
					AdLoader.invokeSetter(classLoader, listenerSetter.getActions().get(0), adEngine, objProxy,
							adListenerConfig.getActions().get(0).getClassName());
				}
			}
			
			// Stored under key 23 for the actions that follow, which are given params.
			params.put(23, adView);
			// AdEngine 添加广告View
			ActionGroup ag_AdEngineAddBannerAdView = adState.getActionGroups().get("adchina.AdEngine.addBannerAdView");
			if (ag_AdEngineAddBannerAdView != null) {
				List<ActionConfig> agAdEngineAddBannerAdViews = ag_AdEngineAddBannerAdView
						.getActions();
				if (ag_AdEngineAddBannerAdView != null && agAdEngineAddBannerAdViews.size() > 0) {
					ActionConfig agAdEngineAddBannerAdView = agAdEngineAddBannerAdViews
							.get(0);
					// The view's class name comes from the AdView group's first action and gives
					// the setter's parameter type.
					AdLoader.invokeSetter(
							classLoader,
							agAdEngineAddBannerAdView,
							adEngine,
							adView,
							ag_AdView.getActions().get(0)
							.getClassName());
				}
			}
			// AdEngine 设值
			ActionGroup ag_AdEngineSet = adState.getActionGroups().get("adchina.AdEngine.set");
			if (ag_AdEngineSet != null) {
				List<ActionConfig> ag_AdEngineSets = ag_AdEngineSet.getActions();
				for(int i = 0; i < ag_AdEngineSets.size(); i++)
					AdLoader.execute(classLoader, ag_AdEngineSets.get(i), params, adEngine);
			}
			loaded = true;
		}
	}
}
