/*
 * Shows AdChina banners through a view that request creates or reuses, with AdEngine reporting
 * back through this adapter's callbacks. request sets global AdManager options, including the
 * screen resolution, and creates the engine and view when none exists for the current activity. It
 * then points the view at the ration key, starts it, arms autoRefresh and registers this adapter
 * with AdEngine. The receive and refresh callbacks report one impression per request by clearing
 * autoRefresh, and on success post a ViewUpdateTask with the delivered view to the layout handler.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.Display;

import com.adchina.android.ads.AdEngine;
import com.adchina.android.ads.AdListener;
import com.adchina.android.ads.AdManager;
import com.adchina.android.ads.views.AdView;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class AdChinaAdapter extends BaseAdapter implements AdListener {
    /**
     * The view is static, so all instances share it. The engine and view are built on an
     * activity's first request only, and later requests just change the space id and restart it.
     */
    private static AdView adView;

    public AdChinaAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void onFailedToReceiveAd(AdView view) {
        // Failure callbacks report a "0" impression and clear autoRefresh, so only the first
        // outcome after a request is recorded.
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Casee Failed ad");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("0", "AdChina onFailedToReceiveAd", ration.type);
            }
        }
    }

    @Override
    public void onFailedToRefreshAd(AdView view) {
        if (autoRefresh) {
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Adchina Receive");
            }
            autoRefresh = false;
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("0", "AdChina onFailedToRefreshAd", ration.type);
            }
        }
    }

    @Override
    public void onRefreshAd(AdView view) {
        // A refreshed ad is reported and shown like a first ad; only the first of onRefreshAd and
        // onReceiveAd after a request gets past the flag.
        if (autoRefresh) {
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Adchina Receive");
            }
            autoRefresh = false;
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("1", "", ration.type);
                layout.handler.post(new ViewUpdateTask(layout, view, 8));
            }
        }
    }

    @Override
    public void onReceiveAd(AdView view) {

        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Adchina Receive");
            }

            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("1", "AdChina onReceiveAd", ration.type);
                // The update task is posted to the layout's handler with the view the SDK passed
                // in.
                layout.handler.post(new ViewUpdateTask(layout, view, ration.type));
            }
        }
    }

    @Override
    public void onDisplayFullScreenAd() {

    }

    @Override
    public void onReceiveFullScreenAd() {

    }

    @Override
    public void onFailedToReceiveFullScreenAd() {

    }

    @Override
    public void onStartFullScreenLandPage() {

    }

    @Override
    public void onEndFullScreenLandpage() {

    }

    @Override
    public boolean OnRecvSms(AdView view, String sms) {

        // The result is true for every message; neither the view nor the text is inspected.
        return true;
    }

    @Override
    public void onReceiveVideoAd() {

    }

    @Override
    public void onFailedToReceiveVideoAd() {

    }

    @Override
    public void onPlayVideoAd() {

    }

    @Override
    public void onFailedToPlayVideoAd() {

    }

    @Override
    public final void request() {
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into AdChina");
        }
        MjLayout layout = layoutRef.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                AdManager.setLogMode(false);
                AdManager.setDebugMode(false);
                Display display = activity.getWindowManager().getDefaultDisplay();
                // The resolution is the width, an x, then the height, such as 480x800 for a
                // display of that size.
                AdManager.setResolution(display.getWidth() + "x" + display.getHeight());
                AdManager.setRefershinterval(-1);
                // 引擎和广告视图只创建一次
                if (AdChinaAdapter.adView == null || AdChinaAdapter.adView.getContext() != activity) {
                    AdEngine.initAdEngine(activity);
                    AdChinaAdapter.adView = new AdView(layout.getContext());
                }
                AdChinaAdapter.adView.setAdSpaceId(ration.key);
                AdChinaAdapter.adView.start();

                // Arming the flag lets the next callback report; each callback clears it again.
                autoRefresh = true;
                AdEngine.setAdListener(this);
            }
        }
    }
}
