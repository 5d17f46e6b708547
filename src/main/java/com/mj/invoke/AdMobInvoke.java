/*
 * Builds a banner by reflection from configured action groups. It creates or reuses the static
 * view, using the AdSize group's class, then builds a request object and applies its setters. It
 * sets gender through a looked-up enum constant, passes the request to the view's setters, and
 * attaches a listener proxy to the view. Values reach configured actions through integer keys in
 * params, and the request must exist before the gender and view setters run, because they use it
 * as their target or argument.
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
import java.lang.reflect.Method;
import java.util.List;

public class AdMobInvoke extends BaseAdapter {

	public AdMobInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	/**
	 * Static and shared by every instance, so a view built by one request is reused when
	 * isReadyToShow returns false.
	 */
	private static ViewGroup adView;
	private ActionGroup adListenerConfig = null;
	private ActionGroup listenerSetter = null;

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if(MjTargeting.getAdMode() == RunMode.TEST)
  		Log.d(Constants.sdkVersionName, "Into AdMob");
		MjLayout layout = layoutRef.get();
		if (layout != null) {
			// 2.1 获取 AdSize
			ActionGroup ag_AdSize = adState.getActionGroups().get(
					"admob.ads.AdSize");
			// 2.2 创建 AdView
			ActionGroup ag_AdView = adState.getActionGroups().get("admob.AdView");

			if (isReadyToShow(ag_AdView, adView)) {
				// The AdSize group's class name is passed to executeWithType as the type.
				adView = (ViewGroup) AdLoader.executeWithType(
						classLoader, ag_AdView.getActions().get(0),
						params, ag_AdSize.getActions().get(0).getClassName());
			}
			// 2.3 创建 AdRequest
			ActionGroup ag_AdRequest = adState.getActionGroups().get("admob.AdRequest");
			Object adRequest;
			if (ag_AdRequest != null&&ag_AdRequest.getActions().get(0)!=null)
				adRequest = AdLoader.execute(classLoader, ag_AdRequest
						.getActions().get(0), params, null);
			else 
				adRequest = null;
			
			// 2.3.1 AdRequest 设值
			List<ActionConfig> list = adState.getActionGroups()
					.get("admob.AdRequest.set")
					.getActions();
			for(int i = 0; i < list.size(); i++){
				if ("setKeywords".equalsIgnoreCase(list.get(i)
						.getMethodName())) {
					// Keywords are stored under key 52 just before the setKeywords action (matched
					// ignoring case), so that action reads the current targeting keywords.
					params.put(52, MjTargeting.getKeywords());
				}
				AdLoader.execute(classLoader, list.get(i),
						params, adRequest);
			}
			
			// 2.3.2 AdRequest.setGender(...)
			ActionGroup ag_AdRequestGender = adState.getActionGroups()
					.get("admob.AdRequest.Gender");
			ActionGroup ag_AdRequestSetGender = adState.getActionGroups()
					.get("admob.AdRequest.setGender");
			if (ag_AdRequestSetGender != null&&ag_AdRequestSetGender.getActions().get(0)!=null) {
				ActionConfig acSetGender = ag_AdRequestSetGender.getActions().get(0);
				String genderClassName = ag_AdRequestGender.getActions().get(0)
						.getClassName();
				// Depends on the declaration order of the targeting gender enum, so reordering its
				// constants changes which value is sent.
				int genderOrdinal = MjTargeting.getGender().ordinal();
				Class<?> setterClass = classLoader.loadClass(acSetGender.getClassName());
				Class genderClass = classLoader.loadClass(genderClassName);
				// getMethod finds only public methods whose single parameter is exactly the loaded
				// gender class.
				Method setGender = setterClass.getMethod(acSetGender.getMethodName(), genderClass);
				Class genderEnumClass = classLoader.loadClass(genderClassName);
				// 序数为 2 时设为 MALE，为 3 时设为 FEMALE，否则为 null
				setGender.invoke(adRequest, genderOrdinal == 2
						? Enum.valueOf(genderEnumClass, "MALE")
						: genderOrdinal == 3 ? Enum.valueOf(genderEnumClass, "FEMALE") : null);
			}
			// 2.4 AdView 设值（以 AdRequest 为参数）
			List<ActionConfig> adViewSetList = adState.getActionGroups()
					.get("admob.AdView.set")
					.getActions();
			for(int i = 0; i < adViewSetList.size(); i++){
				ActionConfig acAdViewSet = adViewSetList.get(i);
				String adRequestClassName = ag_AdRequest.getActions().get(0)
						.getClassName();
				Class<?> adViewClass = classLoader.loadClass(acAdViewSet.getClassName());
				Class adRequestClass = classLoader.loadClass(adRequestClassName);
				// Each configured method is looked up with the request class as its one parameter
				// type and is invoked on the static view with the request built above.
				adViewClass.getMethod(acAdViewSet.getMethodName(), adRequestClass)
						.invoke(adView, adRequest);
			}
			adListenerConfig = adState.getActionGroups().get("admob.AdListener");

			if (adListenerConfig != null&&adListenerConfig.getActions().get(0)!=null) {
				// The handler goes into params under key 10 before the listener action runs, and
				// the resulting object is then set on the view.
				params.put(10, new AdMobHandler(this));
				Object objProxy = AdLoader.execute(classLoader, adListenerConfig
						.getActions().get(0), params, "proxy");
				listenerSetter = adState.getActionGroups().get(
						"admob.AdListener.setAdListener");
				if (listenerSetter!=null&&listenerSetter.getActions().get(0)!=null) {
					AdLoader.invokeSetter(classLoader,
							listenerSetter.getActions().get(0), adView, objProxy,
							adListenerConfig.getActions().get(0).getClassName());
				}
			}
		}
	}
}
