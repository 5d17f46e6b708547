/*
 * Builds a banner through reflection: configured action groups, read from adState by string key,
 * are run with classLoader over the shared params map, and each step stores values under integer
 * keys that later actions receive. request() runs the static init actions, picks a random ad type,
 * creates the listener proxy, prepares a centered wrapper layout, constructs the ad service and
 * then adds the wrapper to the host layout. Nothing happens once the weak layout reference has
 * been cleared.
 */
package com.mj.invoke;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public class AdBaiduInvoke extends BaseAdapter {

	public AdBaiduInvoke(MjLayout layout, Ration ration) {
		super(layout, ration);
	}

	Object adService;
	ViewGroup adView;
	private ActionGroup adListenerConfig = null;
	private ActionGroup listenerSetter = null;

	@Override
	public final void request() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		if (MjTargeting.getAdMode() == RunMode.TEST)
			Log.d(Constants.sdkVersionName, "Into Baidu");
		MjLayout layout = layoutRef.get();
		if (layout != null) {
			// 调用公共静态初始化
			ActionGroup ag_staticinit = adState.getActionGroups()
					.get("common.static.init");
			if (ag_staticinit != null) {

				// Every action in the init group runs in list order with no target object, before
				// any later step reads params.
				List<ActionConfig> list = ag_staticinit.getActions();
				for (int i = 0; i < list.size(); i++) {
					AdLoader.execute(classLoader, list.get(i), params, null);
				}
			}
			// 随机选择 AdType：TEXT 或 IMAGE
			ActionGroup ag_AdType = adState.getActionGroups().get("common.AdType");
			if (ag_AdType != null) {
				// Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1, and
				// adding 1 gives 1 or 2, which the branch below maps to TEXT or IMAGE with about
				// equal odds.
				int nintRgn = (int) (Math.random() * 2d);
				nintRgn += 1;
				// The enum class is loaded with the classLoader field, as the module's other
				// classes are.
				Class<Enum> adTypeClass = (Class<Enum>) classLoader.loadClass(
								ag_AdType.getActions().get(0).getClassName());
				Enum adType;
				if (nintRgn == 1) {
					adType = Enum.valueOf(adTypeClass, "TEXT");
				} else {
					adType = Enum.valueOf(adTypeClass, "IMAGE");
				}
				// Stored before the service constructor runs, because that action receives the
				// same params.
				params.put(55, adType);
			}
			ActionGroup ag_AdService = adState.getActionGroups().get(
					"common.AdService.constructor");
			ActionGroup ag_adViewListener=adState.getActionGroups().get(
					"common.AdViewListener");

			// 实例化 AdViewListener 代理
			if (ag_adViewListener != null&&ag_adViewListener.getActions().get(0)!=null) { 
				// The handler must be in params under key 10 before the listener action executes,
				// because that action is given params; the resulting object is kept under key 56.
				params.put(10, new AdBaiduHandler(this));
				Object objProxy = AdLoader.execute(classLoader,
						ag_adViewListener.getActions().get(0), params, "proxy");
				params.put(56, objProxy);
			}

			RelativeLayout adLayout = new RelativeLayout(
					(Activity) params.get(1));
			RelativeLayout.LayoutParams rlpAdLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 is the value Android's addRule accepts as true, so the wrapper is centered in its
			// parent.
			rlpAdLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			params.put(57, adLayout);
			params.put(58, rlpAdLayout);
			if (ag_AdService != null&&ag_AdService.getActions().get(0)!=null) {
				adService = AdLoader.execute(classLoader,
						ag_AdService.getActions().get(0), params, null);
			}
			// Runs even when no service group is configured, so the empty wrapper is still added.
			addToLayout(adLayout);
			
		}
	}
}
