/*
 * Fetches Domob banners through one shared view and reports the first outcome of each request to
 * the owning MjLayout. request builds the view when needed and copies postal code, gender,
 * birthday and location keyword from MjTargeting onto it. It then sets the background from the
 * config colours, registers this adapter as listener and asks for a fresh ad. onReceivedFreshAd
 * and onFailedToReceiveFreshAd clear autoRefresh before reporting. The success path posts the view
 * to the layout handler.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

import com.mj.BaseAdapter;
import com.mj.Gender;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DomobAdapter extends BaseAdapter implements DomobAdListener {
    /**
     * The view is static and built with the first ration key and a 320x50 size once for each
     * activity. Later requests from that activity only update targeting and ask for a refresh.
     */
    private static DomobAdView adView;

    public DomobAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public final void request() {
        MjLayout layout = layoutRef.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                AdConfig config = layout.config;
                int backgroud = Color.rgb(config.bgRed, config.bgGreen, config.bgBlue);
                if (DomobAdapter.adView == null || DomobAdapter.adView.getContext() != activity) {
                    DomobAdapter.adView = new DomobAdView(activity, ration.key, "320x50");
                }
                String postcode;
                // An empty or null postal code is skipped, so the shared view keeps any postcode
                // set by an earlier request.
                if (!TextUtils.isEmpty(postcode = MjTargeting.getPostalCode())) {
                    DomobAdapter.adView.setUserPostcode(postcode);
                }
                Gender gender;
                // Gender is set only for FEMALE or MALE; for any other value the shared view keeps
                // whatever it had.
                if ((gender = MjTargeting.getGender()) == Gender.FEMALE) {
                    DomobAdapter.adView.setUserGender("female");
                } else if (gender == Gender.MALE) {
                    DomobAdapter.adView.setUserGender("male");
                }
                GregorianCalendar date;
                if ((date = MjTargeting.getBirthday()) != null) {
                    // The birthday is written as year, month and day joined by hyphens.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    DomobAdapter.adView.setUserBirthdayStr(formatter.format(date.getTime()));
                }
                DomobAdapter.adView.setKeyword(MjTargeting.getLocation());
                DomobAdapter.adView.setBackgroundColor(backgroud);
                // The listener is set on each request, so the shared view's callbacks go to the
                // adapter that asked last.
                DomobAdapter.adView.setOnAdListener(this);
                DomobAdapter.adView.requestRefreshAd();
            }
        }
    }

    @Override
    public void onFailedToReceiveFreshAd(DomobAdView view) {
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Domob failure");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("0", "Domob onFailedToReceiveFreshAd", ration.type);
            }
        }
    }

    @Override
    public void onLandingPageClose() {}

    @Override
    public void onLandingPageOpening() {}

    @Override
    public void onReceivedFreshAd(DomobAdView view) {
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "Domob success");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("1", "", ration.type);
                layout.handler.post(new ViewUpdateTask(layout, view, 7));
            }
        }
    }
}
