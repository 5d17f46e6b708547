/*
 * Connects the MobiSage banner SDK to MjLayout. request creates a MobiSageAdBanner on the layout's
 * activity the first time it runs. On every call it then sets the banner's background from the
 * AdConfig colour and registers this adapter as listener. The show callback counts as success and
 * the error callback as failure. Each clears autoRefresh so only the first outcome is reported,
 * and success also posts the banner for display.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;
import com.mobisage.android.IMobiSageAdViewListener;
import com.mobisage.android.MobiSageAdBanner;

public class MobiSageAdapter extends BaseAdapter implements IMobiSageAdViewListener{
    /**
     * Created once and reused across requests; the show callback posts this same banner.
     */
    MobiSageAdBanner banner;

    public MobiSageAdapter(MjLayout mjLayout, Ration ration) {
        super(mjLayout, ration);
    }

    @Override
    public final void request() {
        if(MjTargeting.getAdMode() == RunMode.TEST)
            android.util.Log.d(Constants.sdkVersionName, "Into MobiSage");
        MjLayout mjLayout = layoutRef.get();
        if (mjLayout == null)
            return;
        Activity activity = mjLayout.activityRef.get();
        if (activity == null)
            return;
        AdConfig adConfig = mjLayout.config;
        int bgColor = Color.rgb(adConfig.bgRed, adConfig.bgGreen, adConfig.bgBlue);
        if(banner == null){
            banner = new MobiSageAdBanner(activity, ration.key, null, null);
        }
        banner.setBackgroundColor(bgColor);
        banner.setMobiSageAdViewListener(this);
    }

    @Override
    public void onMobiSageAdViewError(Object error) {
        if (!autoRefresh)
            return;
        autoRefresh = false;
        MjLayout mjLayout = layoutRef.get();
        if (mjLayout != null) {
            mjLayout.reportImpression("0", "Mobisage onReceiveFailed errorId", ration.type);
        }
    }

    /**
     * Hide and update events report nothing and leave autoRefresh unchanged.
     */
    @Override
    public void onMobiSageAdViewHide(Object adView) {

    }

    @Override
    public void onMobiSageAdViewShow(Object adView) {
        if (!autoRefresh)
            return;
        autoRefresh = false;
        if(MjTargeting.getAdMode() == RunMode.TEST)
            android.util.Log.d(Constants.sdkVersionName, "Mobisage success");
        MjLayout mjLayout = layoutRef.get();
        if (mjLayout != null) {
            mjLayout.reportImpression("1", "", ration.type);
            // The ration's type is passed to ViewUpdateTask here instead of a fixed number.
            mjLayout.handler.post(new ViewUpdateTask(mjLayout, banner, ration.type));
        }
    }

    @Override
    public void onMobiSageAdViewUpdate(Object adView) {

    }
}
