/*
 * Requests a banner from the Baidu SDK of a randomly chosen ad type and reports the outcome to the
 * owning MjLayout. request builds a container and creates the AdService bound to it, with this
 * adapter as listener. It then attaches the container to the layout's RelativeLayout. The SDK then
 * calls back: onAdReady takes the view from adService and hands it to RefreshTask, while onAdShow
 * and onAdFailed report a success or failure impression. request must run before onAdReady,
 * because adService is only set there.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdService;
import com.baidu.mobads.AdType;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RefreshTask;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

import java.util.Random;

public class AdBaiduAdapter extends BaseAdapter implements AdViewListener {

    private AdView adView;
    /**
     * Set by each request and read by onAdReady to fetch the ready view.
     */
    private AdService adService;

    public AdBaiduAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void onAdSwitch() {

    }

    @Override
    public void onAdShow() {
        // Clearing autoRefresh before reporting makes this the only report for the request; a
        // later show or failure callback finds the flag false and does nothing.
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Baidu success");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("1", "Baidu success", ration.type);
            }
        }
    }

    @Override
    public void onAdReady() {
        // The flag is read but left set here, so the show or failure that follows can still
        // report.
        if (autoRefresh) {
            adView = adService.requestAdView();
            MjLayout layout = layoutRef.get();
            Activity activity = layout == null ? null : layout.activityRef.get();
            // The ready view is handed to RefreshTask on the UI thread because views may only be
            // touched there; with the layout or its activity gone, there is nothing to show it in.
            if (activity != null)
                activity.runOnUiThread(new RefreshTask(this, adView));
        }
    }

    @Override
    public void onAdFailed(String reason) {
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Baidu failure");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("0", "Baidu FailReason:" + reason, ration.type);
            }
        }
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public final void request() {
        // Log test
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into Baidu");
        }

        MjLayout layout = layoutRef.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {

                //广告容器
                RelativeLayout adContainer = new RelativeLayout(activity);
                RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                //随机广告类型

                Random rand = new Random();
                AdType[] types = AdType.values();
                // nextFloat is in [0, 1), so the product truncates to a valid index; with four
                // types, 0.6 gives 2.4 and index 2.
                int index = (int) (rand.nextFloat() * types.length);
                AdType type = types[index];

                //生成adService
                adService = new AdService(activity, type,
                        adContainer, containerLayoutParams, this);

                //Baidu用户appid和appsec
                AdView.setAppSid(ration.key);
                AdView.setAppSec(ration.key2);

                //将adContainer添加到布局
                RelativeLayout parent = layout.layoutRef.get();
                // The container already handed to AdService is attached here to the layout's
                // RelativeLayout, filling its width.
                parent.addView(adContainer, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
