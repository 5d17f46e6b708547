/*
 * Shows Casee banners coloured from the layout config and reports the first outcome of each
 * request to the owning MjLayout. request builds a new CaseeAdView with the ration key, test flag,
 * refresh interval and colours. It stores the view in the static field, listens on it and adds it
 * to the layout. onReceiveAd and onFailedToReceiveAd report once per request by clearing
 * autoRefresh; the refresh callbacks do nothing.
 */
package com.mj.adapters;

import android.graphics.Color;
import android.util.Log;

import cn.casee.adsdk.CaseeAdView;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

public class CaseeAdapter extends BaseAdapter implements CaseeAdView.AdListener {
    private static CaseeAdView adView;

    public CaseeAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void onFailedToReceiveAd(CaseeAdView view) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "Casee Failed ad");
            MjLayout layout = layoutRef.get();
            if(layout!=null)
                layout.reportImpression("0", "Casee onFailedToReceiveAd", ration.type);
        }
    }

    @Override
    public void onFailedToReceiveRefreshAd(CaseeAdView view) {

    }


    @Override
    public void onReceiveAd(CaseeAdView view) {
        if(autoRefresh){
            autoRefresh = false;
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "CASEE Receive");
            MjLayout layout = layoutRef.get();
            if(layout!=null){
                layout.reportImpression("1", "CaseeAdapter onReceiveAd", ration.type);
                // On success the view from the callback is posted to the layout handler for
                // display.
                layout.handler.post(new ViewUpdateTask(layout, view, 5));
            }
        }
    }

    @Override
    public void onReceiveRefreshAd(CaseeAdView view) {

    }


    @Override
    public final void request() {
        // Log test
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into CASEE");
        }
        MjLayout layout = layoutRef.get();
        if (layout != null) {
            //背景色和文字色
            AdConfig config = layout.config;
            // Color.rgb packs the 0 to 255 config components into an opaque colour int, the
            // background from the bg fields and the text colour from the text fields.
            int backgroud = Color.rgb(config.bgRed, config.bgGreen, config.bgBlue);
            int forgroud = Color.rgb(config.textRed, config.textGreen, config.textBlue);
            // The refresh interval is multiplied by 1000 before it reaches the view, so a config
            // value of 30 becomes 30000.
            CaseeAdapter.adView = new CaseeAdView(layout.getContext(), ration.key, MjTargeting.resolveTestFlag(ration.testMode),
                                                    config.refreshInterval * 1000, backgroud, forgroud, false);
            // 设置监听，回调
            CaseeAdapter.adView.setListener(this);
            // 显示
            addToLayout(adView);
        }
    }

}
