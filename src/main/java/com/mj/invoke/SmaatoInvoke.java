/*
 * Configures and loads a banner view through reflective actions from adState, run by statsTracker
 * with the shared params map. request turns the layout's color settings into packed ints and
 * builds the view or reuses the static one. It then sets, in order, the publisher and ad space IDs
 * parsed from the ration, a media type picked at random, auto refresh, a random animation, colors,
 * gender, age, and location when enabled. Next it attaches a SmaatoEventHandler proxy as a
 * listener, marks the adapter loaded and starts an asynchronous banner load. The two enum-typed
 * setters bypass statsTracker: the enum class is loaded by name and the method is invoked through
 * java.lang.reflect.
 */
package com.mj.invoke;

import android.app.Activity;
import android.graphics.Color;
import android.location.Location;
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
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SmaatoInvoke extends BaseAdapter {
    /**
     * Listener interface group; request reads it and checks its first action before building a
     * proxy.
     */
    ActionGroup adListener = null;
    private ActionGroup addAdListenerSetter = null;
    static ViewGroup adView = null;
    /**
     * Only ever set to true, in request, just before the async load group runs.
     */
    boolean loaded = false;

    public SmaatoInvoke(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() throws ClassNotFoundException,
            IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into Smaato");
        }

        MjLayout layout = layoutRef.get();
        if (layout == null) {
            return;
        }

        // 轉換配置廣告的顏色設定
        AdConfig custom = layout.config;
        // Color.rgb packs opaque ARGB, so red 255, green 0, blue 0 gives 0xFFFF0000. Both colors
        // are computed before the activity check, but they are only put into params further down.
        int backgroundColor = Color.rgb(custom.bgRed, custom.bgGreen,
                custom.bgBlue);
        int fontColor = Color.rgb(custom.textRed, custom.textGreen, custom.textBlue);

        // The activity is only tested for liveness here; a cleared reference ends the request
        // before the view is built.
        Activity activity = layout.activityRef.get();
        if (activity == null) {
            return;
        }
        // 取得 Smaato 廣告 View，並判斷使否未產生過，決定是否重新產生
        ActionGroup adViewGroup = adState.getActionGroups().get(
                "soma.SOMABanner");
        // When isReadyToShow returns false, the static view from an earlier request is kept, and
        // every setter below targets it.
        if (isReadyToShow(adViewGroup, adView)) {
            adView = (ViewGroup) statsTracker.execute(classLoader, adViewGroup.getActions().get(0), params, null);
        }
        // ration.key must be a decimal integer, so "12345" becomes 12345; any other text makes
        // Integer.valueOf throw NumberFormatException, which escapes request.
        int publisher = Integer.valueOf(ration.key);
        params.put(32, publisher);
        
        // 設定 Publisier ID
        ActionGroup setPublisierIdGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setPublisherId");
        List<ActionConfig> setPublisierIdSetterList = setPublisierIdGroup
                .getActions();
        for (int i = 0; i < setPublisierIdSetterList.size(); i++) {
            ActionConfig setter = setPublisierIdSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        // Same parsing rule as the publisher ID, applied to ration.key2.
        int adSpaceID = Integer.valueOf(ration.key2);
        params.put(46, adSpaceID);
        // 設定 Ad Space ID
        ActionGroup setAdSpaceGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setAdSpaceId");
        List<ActionConfig> setAdSpaceSetterList = setAdSpaceGroup.getActions();
        for (int i = 0; i < setAdSpaceSetterList.size(); i++) {
            ActionConfig setter = setAdSpaceSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }
        // 設定 Media Type
        ActionGroup mediaTypeGroup = adState.getActionGroups().get(
                "soma.AdDownloader.MediaType");
        ActionGroup setMediaTypeGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setMediaType");
        // Only the setter group is checked here; the media type group supplies the enum class
        // name.
        if (setMediaTypeGroup != null
                && setMediaTypeGroup.getActions().get(0) != null) {
            ActionConfig setter = setMediaTypeGroup.getActions().get(0);
            String mediaTypeClassName = mediaTypeGroup.getActions().get(0).getClassName();
            Class<?> bannerClass = classLoader.loadClass(setter.getClassName());
            Class mediaTypeClass = classLoader.loadClass(mediaTypeClassName);
            // getMethod finds a public method whose single parameter is exactly the loaded enum
            // class.
            Method setMediaType = bannerClass.getMethod(setter.getMethodName(), mediaTypeClass);
            // 隨機產生 1 或 0 的整數次，來執行其中的路由
            switch ((int) (Math.random() * 2)) {
            // 執行 Enum Class "MediaType.TXT"
            case 0:
                // Math.random() lies in [0, 1), so doubling it and truncating gives 0 or 1 with
                // equal chance; 0.73 gives 1.46, which becomes 1 and selects IMG. Enum.valueOf
                // throws IllegalArgumentException if the constant is absent.
                setMediaType.invoke(adView, Enum.valueOf(mediaTypeClass, "TXT"));
                break;
            // 執行 Enum Class "MediaType.IMG"
            case 1:
                setMediaType.invoke(adView, Enum.valueOf(mediaTypeClass, "IMG"));
                break;
            }
        }

        // 設定 自動更新 flag
        ActionGroup setAutoRefreshGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setAutoRefresh");
        // This method writes no params entry for auto refresh, so the group uses whatever params
        // already holds.
        List<ActionConfig> setAutoRefreshSetterList = setAutoRefreshGroup
                .getActions();
        for (int i = 0; i < setAutoRefreshSetterList.size(); i++) {
            ActionConfig setter = setAutoRefreshSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        // 設定 Enum Animation Type
        ActionGroup animationTypeGroup = adState.getActionGroups().get(
                "soma.SOMABanner.AnimationType");
        ActionGroup setAnimationTypeGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setAnimationType");
        if (setAnimationTypeGroup != null
                && setAnimationTypeGroup.getActions().get(0) != null) {
            // Same reflective route as the media type, but always with the fixed constant
            // RANDOM_ANIMATION.
            ActionConfig setter = setAnimationTypeGroup.getActions().get(0);
            String animationTypeClassName = animationTypeGroup.getActions().get(0).getClassName();
            Class<?> bannerClass = classLoader.loadClass(setter.getClassName());
            Class animationTypeClass = classLoader.loadClass(animationTypeClassName);
            // 執行 Enum Class "AnimationType.RANDOM_ANIMATION"
            bannerClass.getMethod(setter.getMethodName(), animationTypeClass)
                    .invoke(adView, Enum.valueOf(animationTypeClass, "RANDOM_ANIMATION"));
        }

        // Each color is stored under its own params key just before the setter group that is given
        // params.
        params.put(7, backgroundColor);
        // 設定 SOMA Background Color
        ActionGroup setBackgroundColorGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setSOMABackgroundColor");
        List<ActionConfig> setBackgroundColorSetterList = setBackgroundColorGroup
                .getActions();
        for (int i = 0; i < setBackgroundColorSetterList.size(); i++) {
            ActionConfig setter = setBackgroundColorSetterList
                    .get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        params.put(8, fontColor);
        // 設定 Font Color
        ActionGroup setFontColorGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setFontColor");
        List<ActionConfig> setFontColorSetterList = setFontColorGroup.getActions();
        for (int i = 0; i < setFontColorSetterList.size(); i++) {
            ActionConfig setter = setFontColorSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }

        // 取得設定的性別
        Gender gender = MjTargeting.getGender();
        // 將性別設定到 Smaato
        if (gender == Gender.FEMALE) {
            // With any gender other than FEMALE or MALE nothing is written, yet the setGender
            // group still runs and reads whatever key 17 held before.
            params.put(17, "female");
        } else if (gender == Gender.MALE) {
            params.put(17, "male");
        }
        // 設定 Gender
        ActionGroup setGenderGroup = adState.getActionGroups().get(
                "soma.SOMABanner.setGender");
        List<ActionConfig> setGenderSetterList = setGenderGroup.getActions();
        for (int i = 0; i < setGenderSetterList.size(); i++) {
            ActionConfig setter = setGenderSetterList.get(i);
            statsTracker.execute(classLoader, setter, params, adView);
        }
        // 取得設定的年齡
        int age = MjTargeting.getAge();
        // 將年齡設定到 Smaato
        if (age > 0) {
            // Unlike gender, an age of 0 or less skips the setter group entirely.
            params.put(48, age);
            // 設定 Age
            ActionGroup setAgeGroup = adState.getActionGroups().get(
                    "soma.SOMABanner.setAge");
            List<ActionConfig> setAgeSetterList = setAgeGroup.getActions();
            for (int i = 0; i < setAgeSetterList.size(); i++) {
                ActionConfig setter = setAgeSetterList.get(i);
                statsTracker.execute(classLoader, setter, params, adView);
            }
        }
        // 廣告聯播網是否開啟地理位置，且地理位置存在
        if ((layout.config.locationOn == 1)
                && (layout.lastLocation != null)) {
            // 允許更新地理位置
            params.put(49, true);
            // 設定地理位置啟動
            ActionGroup setLocationUpdateEnabledGroup = adState.getActionGroups().get(
                    "soma.SOMABanner.setLocationUpdateEnabled");
            // Location is only sent when the layout config has locationOn equal to 1 and a last
            // location exists; update is enabled before the coordinates are set.
            List<ActionConfig> setLocationUpdateEnabledSetterList = setLocationUpdateEnabledGroup
                    .getActions();
            for (int i = 0; i < setLocationUpdateEnabledSetterList.size(); i++) {
                ActionConfig setter = setLocationUpdateEnabledSetterList
                        .get(i);
                statsTracker.execute(classLoader, setter, params, adView);
            }

            // 設定地理位置
            Location location = layout.lastLocation;
            // Latitude and longitude go into params as doubles, and both are present before the
            // setLocation group runs.
            params.put(50, location.getLatitude());
            params.put(51, location.getLongitude());
            // 設定地理位置
            ActionGroup setLocationGroup = adState.getActionGroups().get(
                    "soma.SOMABanner.setLocation");
            List<ActionConfig> setLocationSetterList = setLocationGroup
                    .getActions();
            for (int i = 0; i < setLocationSetterList.size(); i++) {
                ActionConfig setter = setLocationSetterList.get(i);
                statsTracker.execute(classLoader, setter, params, adView);
            }

        }
        // 取得廣告監聽器
        adListener = adState.getActionGroups().get(
                "soma.SOMABanner.AdListener");
        // The listener is optional; without it request still marks the adapter loaded and starts
        // the banner load.
        if (adListener != null
                && adListener.getActions().get(0) != null) {
            // 產生 Smaato 的廣告事件監聽器介面的 Proxy
            params.put(10, new SmaatoEventHandler(this));
            Object proxy = statsTracker.execute(classLoader, adListener.getActions().get(0), params, "proxy");

            addAdListenerSetter = adState.getActionGroups().get(
                    "soma.SOMABanner.addAdListener");
            // invokeSetter is given the view as its target and the proxy as the listener, along
            // with the listener's class name.
            if (addAdListenerSetter != null
                    && addAdListenerSetter.getActions().get(0) != null) {
                // 設定 Smaato 的廣告事件監聽器
                statsTracker.invokeSetter(classLoader, addAdListenerSetter.getActions().get(0), adView, proxy, adListener.getActions().get(0).getClassName());
            }
        }

        // 成功
        loaded = true;

        // 載入新廣告
        ActionGroup asyncLoadNewBannerGroup = adState.getActionGroups().get(
                "soma.SOMABanner.asyncLoadNewBanner");
        // loaded is already true when this group runs, so an exception thrown by these actions
        // leaves it true.
        List<ActionConfig> asyncLoadNewBannerSetterList = asyncLoadNewBannerGroup
                .getActions();
        for (int i = 0; i < asyncLoadNewBannerSetterList.size(); i++) {
            ActionConfig setter = asyncLoadNewBannerSetterList.get(i);
            // Runs last, after every setter above has been applied to adView.
            statsTracker.execute(classLoader, setter, params, adView);
        }
    }
}
