/*
 * Builds a banner view through reflective actions from adState, run by statsTracker with the
 * shared params map. request constructs the view or reuses the static one, then, when the platform
 * and setter groups exist, sets the platform to the enum constant CN. It finally attaches a
 * VponEventHandler proxy as the view's listener. Each later step targets adView, so construction
 * comes first.
 */
package com.mj.invoke;

import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;

public class VponInvoke extends BaseAdapter {
    // 廣告畫面
    static ViewGroup adView = null;
    // 廣告監聽器
    ActionGroup adListener = null;
    // 廣告監聽器註冊方法
    ActionGroup adViewListenerSetter = null;

    public VponInvoke(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into Vpon");
        }

        MjLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

        // 產生 AdView
        ActionGroup getAdViewGroup = adState.getActionGroups().get("vpon.AdView");

        // When isReadyToShow returns false, the static view from an earlier request is reused.
        if (isReadyToShow(getAdViewGroup, adView)) {
            ActionConfig setup = getAdViewGroup.getActions().get(0);
            adView = (ViewGroup) statsTracker.execute(classLoader, setup, params, null);
        }

        // 廣告聯播網
        ActionGroup adOnPlatformGroup = adState.getActionGroups().get("vpon.AdOnPlatform");
        // 進入 Vpon 的 AdView set 方法
        ActionGroup setAdViewGroup = adState.getActionGroups().get("vpon.AdView.set");

        // 設定平台為中國: CN
        if (adOnPlatformGroup != null
                && setAdViewGroup != null
                && setAdViewGroup.getActions().get(0) != null) {
            // Only the setter's first action is checked; the platform group's first action
            // supplies the enum class name.
            ActionConfig adOnPlatform = adOnPlatformGroup.getActions().get(0);
            // The CN constant is passed as the argument together with the enum class name;
            // Enum.valueOf throws IllegalArgumentException if the class has no such constant.
            ActionConfig setup = setAdViewGroup.getActions().get(0);

            // 取得 Vpon 的平台列舉類別
            Class platformClass = classLoader.loadClass(adOnPlatform.getClassName());
            // 以 CN 呼叫設定方法
            statsTracker.execute(classLoader, setup, params, adView, Enum.valueOf(platformClass, "CN"), adOnPlatform.getClassName());

        }

        // 取得廣告監聽器
        adListener = adState.getActionGroups().get("vpon.AdListener");
        // Returning here leaves the view built and its platform set, but with no listener
        // attached.
        if (adListener == null
                || adListener.getActions().get(0) == null) {
            return;
        }
        // 產生 Vpon 的廣告監聽器 Proxy
        params.put(10, new VponEventHandler(this));
        Object proxy = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");

        adViewListenerSetter = adState.getActionGroups().get(
                "vpon.AdView.setAdListener");
        // invokeSetter is given the view as its target and the proxy as the listener, along with
        // the listener's class name.
        if (adViewListenerSetter != null &&
                adViewListenerSetter.getActions().get(0) != null) {
            // 設定 Vpon 的廣告監聽器
            statsTracker.invokeSetter(classLoader, adViewListenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());
        }

    }
}
