/*
 * Shows Adwo banners and reports each result to the owning MjLayout. Every request builds a new
 * AdwoAdView for the ration key and test flag, stores it in the static field, sets this adapter as
 * its listener and adds it to the layout. The SDK then calls one of the receive or failure
 * methods. Each callback reports only while autoRefresh is set and clears it first, so one
 * impression is recorded per request, and a received view is posted in a ViewUpdateTask.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.adwo.adsdk.AdListener;
import com.adwo.adsdk.AdwoAdView;
import com.adwo.adsdk.ErrorCode;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class AdwoAdapter extends BaseAdapter implements AdListener {
    private static AdwoAdView adView;
    
    public AdwoAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void onFailedToReceiveAd(AdwoAdView view) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "onFailedToReceiveAd");
            MjLayout layout = layoutRef.get();
            if(layout!=null)
                layout.reportImpression("0", "Adwo onFailedToReceiveAd", ration.type);
        }
    }

    @Override
    public void onFailedToReceiveAd(AdwoAdView view, ErrorCode errorCode) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "onFailedToReceiveAd, arg1="+errorCode);
            MjLayout layout = layoutRef.get();
            if(layout!=null)
                layout.reportImpression("0", "Adwo onFailedToReceiveAd ErrorCode:"+errorCode.toString(), ration.type);
        }
    }

    @Override
    public void onFailedToReceiveRefreshedAd(AdwoAdView view) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "onFailedToReceiveRefreshedAd");
            MjLayout layout = layoutRef.get();
            if(layout!=null)
                layout.reportImpression("0", "Adwo onFailedToReceiveRefreshedAd", ration.type);
        }
    }

    @Override
    public void onReceiveAd(AdwoAdView adView) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "onReceiveAd");
            MjLayout layout = layoutRef.get();
            if(layout!=null){
                layout.reportImpression("1", "Adwo onReceiveAd", ration.type);
                // The parameter named adView shadows the static field, so the view that received
                // the ad is the one posted.
                layout.handler.post(new ViewUpdateTask(layout, adView, 11));
            }
        }
    }

    @Override
    public final void request() {
        // Log test
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into Adwo");
        }
        MjLayout layout = layoutRef.get();
        if (layout != null && layout.activityRef.get() != null) {
            // The layout's context is cast to Activity, so request expects a layout backed by an
            // activity; the activity reference is only checked for null here.
            AdwoAdapter.adView = new AdwoAdView((Activity) layout.getContext(), ration.key, MjTargeting.resolveTestFlag(ration.testMode), 0);
            AdwoAdapter.adView.setListener(this);
            // 显示
            addToLayout(adView);
        }
    }
}
