/*
 * Builds a banner view through reflective actions from adState, run by statsTracker with the
 * shared params map. request runs the manager setup group with no target, puts fixed values under
 * three params keys, then constructs the view or reuses the static one. It finally attaches a
 * SmartAdEventHandler proxy as the view's listener. If the listener group is missing, request
 * returns with the view built but no listener attached.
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
import java.util.List;

public class SmartAdInvoke extends BaseAdapter {
    private static ViewGroup adView = null;

    private ActionGroup adListener = null;
    private ActionGroup adListenerSetter = null;

    public SmartAdInvoke(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into SmartAd");
        }

        MjLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

        ActionGroup smartadAdManagerGroup = adState.getActionGroups().get("smartad.AdManager");
        List<ActionConfig> smartadAdManagerList = smartadAdManagerGroup.getActions();
        for (int i = 0; i < smartadAdManagerList.size(); i++) {
            ActionConfig setup = smartadAdManagerList.get(i);
            // Setup actions run in list order with a null target, before the view exists.
            statsTracker.execute(classLoader, setup, params, null);
        }

        // These three entries are written before the construction action, which is given params;
        // key 11 holds null.
        params.put(11, null);
        params.put(12, 0);
        params.put(13, 0);
        
        // 產生 AdView
        ActionGroup getAdViewGroup = adState.getActionGroups().get("smartad.AdView");

        // The static view from an earlier request is kept whenever isReadyToShow returns false.
        if (isReadyToShow(getAdViewGroup, adView)) {
            ActionConfig constructor = getAdViewGroup.getActions().get(0);
            adView = (ViewGroup) statsTracker.execute(classLoader, constructor, params, null);
        }

        // 取得廣告事件接聽器
        adListener = adState.getActionGroups().get("smartad.AdListener");
        // Returning here leaves the view created but without a listener.
        if (adListener == null || adListener.getActions().get(0) == null) {
            return;
        }
        // 產生 SmartAdEventHandler 的 Proxy
        params.put(10, new SmartAdEventHandler(this));
        Object proxy = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");

        adListenerSetter = adState.getActionGroups().get("smartad.AdListener.setListener");

        // The setter is optional; when its group is missing, the proxy is built but never
        // attached.
        if (adListenerSetter != null && adListenerSetter.getActions().get(0) != null) {
            // 設定 SmartAd 的廣告事件監聽器
            statsTracker.invokeSetter(classLoader, adListenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());
        }
    }

}
