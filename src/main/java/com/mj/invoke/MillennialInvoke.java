/*
 * Builds, targets and starts a banner view through reflective actions taken from adState and run
 * by statsTracker. request gathers targeting from MjTargeting into a Hashtable: gender, age, zip,
 * keywords or location, and a fixed size. It stores that table and the ad unit name in params,
 * then constructs the view or reuses the static one. Next it runs setId, attaches a
 * MillennialEventHandler proxy as the listener when the listener groups exist, calls callForAd,
 * and finally disables both scroll bars. Every step after construction targets adView, so
 * construction has to come first.
 */
package com.mj.invoke;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.mj.BaseAdapter;
import com.mj.Gender;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.List;

public class MillennialInvoke extends BaseAdapter {
    // 廣告畫面
    static ViewGroup adView = null;
    // 廣告事件接聽器
    ActionGroup adListener = null;
    // 廣告事件接聽器設定方法
    ActionGroup listenerSetter = null;

    public MillennialInvoke(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into Millennial");
        }
        MjLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

        // Raw Hashtable of string keys to string values; every entry, numbers included, is stored
        // as text.
        Hashtable metaValues = new Hashtable();

        // 取得設定的性別
        Gender gender = MjTargeting.getGender();
        // A gender other than MALE or FEMALE adds no gender entry at all.
        if (gender == Gender.MALE) {
            metaValues.put("gender", "male");
        } else if (gender == Gender.FEMALE) {
            metaValues.put("gender", "female");
        }
        // 取得設定的年齡
        int age = MjTargeting.getAge();
        // -1 marks an unset age; an age of 25 is stored as the string "25".
        if (age != -1) {
            metaValues.put("age", String.valueOf(age));
        }
        // 取得設定的郵遞區號
        String postalCode = MjTargeting.getPostalCode();
        if (!TextUtils.isEmpty(postalCode)) {
            metaValues.put("zip", postalCode);
        }
        // 取得設定的關鍵字
        String location = null;
        // A non-null keyword list wins over location, so ["car", "food"] becomes "car,food". An
        // empty list gives "", which the check below drops without falling back to location.
        if(MjTargeting.getKeywords()!=null) {
            location = TextUtils.join(",", MjTargeting.getKeywords());
        }else {
            location = MjTargeting.getLocation();
        }
        if (!TextUtils.isEmpty(location)) {
            metaValues.put("keywords", location);
        }
        // The size entries are fixed strings, the same on every request.
        metaValues.put("height", "53");
        metaValues.put("width", "320");

        String adUnit = "MMBannerAdBottom";
        // These entries, with the Hashtable under key 38, are put into params before the view's
        // construction action runs, since that action is given params.
        params.put(39, adUnit);
        params.put(41, -1);
        params.put(38, metaValues);

        // 產生 MMAdView
        ActionGroup mmAdViewGroup = adState.getActionGroups().get(
                "mmadview.MMAdView");
        // When isReadyToShow returns false, the static view from an earlier request is reused and
        // every later step targets it.
        if (isReadyToShow(mmAdViewGroup, adView)) {
            adView = (ViewGroup) statsTracker.execute(classLoader, mmAdViewGroup.getActions().get(0), params, null);
        }

        // Written after construction and before the setId group, whose actions all run with adView
        // as their target.
        params.put(40, 1897808289);
        // 設定 ID
        ActionGroup setIdGroup = adState.getActionGroups().get(
                "mmadview.MMAdView.setId");
        List<ActionConfig> setIdSetterList = setIdGroup.getActions();
        for (int i = 0; i < setIdSetterList.size(); i++) {
            ActionConfig setter = setIdSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        // 廣告事件接聽器
        adListener = adState.getActionGroups().get(
                "mmadview.MMAdView.MMAdListener");
        // The listener is optional here: when it is missing, request still goes on to callForAd
        // and the scroll bar setters.
        if (adListener != null
                && adListener.getActions().get(0) != null) {
            // 產生廣告事件接聽器 Proxy
            params.put(10, new MillennialEventHandler(this));
            Object proxy = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");
            // 設定 Millennial 的廣告事件接聽器
            listenerSetter = adState.getActionGroups().get(
                    "mmadview.MMAdView.setListener");
            if (listenerSetter != null &&
                listenerSetter.getActions().get(0) != null) {
                // invokeSetter is given the view as its target and the proxy as the listener,
                // along with the listener's class name.
                statsTracker.invokeSetter(classLoader, listenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());

            }
        }
        // 廣告啟動
        ActionGroup callForAdGroup = adState.getActionGroups().get(
                "mmadview.MMAdView.callForAd");
        // The ad is requested before the scroll bars are turned off, so the two groups below act
        // on a view whose request has already started.
        List<ActionConfig> callForAdSetterList = callForAdGroup.getActions();
        for (int i = 0; i < callForAdSetterList.size(); i++) {
            ActionConfig setter = callForAdSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        // Both scroll bar groups read false from the same params key, which is written again
        // before each group.
        params.put(42, false);
        // 設定 HorizontalScrollBar
        ActionGroup setHorizontalScrollBarEnabledGroup = adState
                .getActionGroups().get(
                        "mmadview.MMAdView.setHorizontalScrollBarEnabled");
        List<ActionConfig> setHorizontalScrollBarEnabledSetterList = setHorizontalScrollBarEnabledGroup
                .getActions();
        for (int i = 0; i < setHorizontalScrollBarEnabledSetterList.size(); i++) {
            ActionConfig setter = setHorizontalScrollBarEnabledSetterList
                    .get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        params.put(42, false);
        // 設定 VerticalScrollBar
        ActionGroup setVerticalScrollBarEnabledGroup = adState
                .getActionGroups().get(
                        "mmadview.MMAdView.setVerticalScrollBarEnabled");
        List<ActionConfig> setVerticalScrollBarEnabledSetterList = setVerticalScrollBarEnabledGroup
                .getActions();
        for (int i = 0; i < setVerticalScrollBarEnabledSetterList
                .size(); i++) {
            ActionConfig setter = setVerticalScrollBarEnabledSetterList
                    .get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }
    }
}
