/*
 * Creates a banner view for one ad network with no compile-time reference to it: every call is an
 * action looked up by key in adState and run by statsTracker through classLoader, with all actions
 * sharing the params map. request checks that the layout and its activity are still alive and runs
 * the publisher ID and mediation layer setter groups. It then builds a listener proxy around an
 * MdotmEventHandler and constructs the view with that proxy. The view is held in a static field,
 * so all instances of the class share one.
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
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class MdotmInvoke extends BaseAdapter {
    // 廣告畫面
    private static ViewGroup adView = null;
    // 廣告事件接聽器
    ActionGroup actionListener = null;
    // 廣告事件接聽器設定方法
    ActionGroup adListenerSetter = null;

    public MdotmInvoke(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into MdotM");
        }

        // layoutRef and activityRef are weak references; if either has been cleared, request
        // returns before any action runs, so nothing is configured.
        MjLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

        Activity activity = layout.activityRef.get();
        if (activity == null) {
            return;
        }

        // 轉換廣告顏色
        AdConfig custom = layout.config;
        Color.rgb(custom.bgRed, custom.bgGreen, custom.bgBlue);
        Color.rgb(custom.textRed, custom.textGreen, custom.textBlue);

        // 設定 Pulisher ID
        ActionGroup setPublisherIdGroup = adState.getActionGroups().get(
                "mdotm.MdotMManager.setPublisherId");
        List<ActionConfig> setPublisherIdSetterList = setPublisherIdGroup
                .getActions();
        // A setter group may hold several actions; they run in list order with a null target, and
        // all three groups run before the listener and the view are made.
        for (int i = 0; i < setPublisherIdSetterList.size(); i++) {
            ActionConfig setter = setPublisherIdSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, null);
        }

        // 設定 Mediation Layer Name
        ActionGroup setMediationLayerNameGroup = adState.getActionGroups().get(
                "mdotm.MdotMManager.setMediationLayerName");
        List<ActionConfig> setMediationLayerNameSetterList = setMediationLayerNameGroup
                .getActions();
        for (int i = 0; i < setMediationLayerNameSetterList.size(); i++) {
            ActionConfig setter = setMediationLayerNameSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, null);
        }

        // 設定 Mediation Layer Version
        ActionGroup setMediationLayerVersionGroup = adState.getActionGroups()
                .get("mdotm.MdotMManager.setMediationLayerVersion");
        List<ActionConfig> setMediationLayerVersionSetterList = setMediationLayerVersionGroup
                .getActions();
        for (int i = 0; i < setMediationLayerVersionSetterList.size(); i++) {
            ActionConfig setter = setMediationLayerVersionSetterList
                    .get(i);
            statsTracker.execute(classLoader, setter, params, null);
        }

        // 廣告事件接聽器
        actionListener = adState.getActionGroups().get(
                "mdotm.MdotMActionListener");
        // Without a listener action request stops here, after the three setter groups have already
        // run but before any view is built.
        if (actionListener == null
                || actionListener.getActions().get(0) == null) {
            return;
        }
        // The handler is stored in params before the proxy action runs, since that action is given
        // params.
        params.put(10, new MdotmEventHandler(this));
        
        Object proxy = statsTracker.execute(classLoader, actionListener.getActions().get(0), params, "proxy");

        // 廣告事件接聽器設定方法
        adListenerSetter = adState.getActionGroups().get(
                "mdotm.BannerAdView.setAdListener");

        // 產生或透過 reflection 取得 MdotMView
        ActionGroup getMdotMViewGroup = adState.getActionGroups().get(
                "mdotm.MdotMView");

        // A new view is built only when isReadyToShow returns true for this group and the current
        // static view; otherwise the view from an earlier request stays.
        if (isReadyToShow(getMdotMViewGroup, adView)) {
            ActionConfig constructor = getMdotMViewGroup.getActions().get(0);
            // 設定廣告事件接聽器
            ActionConfig adListnerConstructor = actionListener.getActions().get(0);
            // The proxy and the listener's class name go to the constructor call, so the listener
            // is attached as the view is created rather than through a separate setter call.
            adView = (ViewGroup) statsTracker.execute(classLoader, constructor, params, null, proxy, adListnerConstructor.getClassName());
        }


    }
}
