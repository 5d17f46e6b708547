/*
 * Loads AdMob banners with targeting from MjTargeting and the layout config, and reports the
 * outcome to the owning MjLayout. request reuses the shared static view unless none exists or it
 * belongs to another activity, and redirects its listener to this adapter. It then builds an
 * AdRequest with the test flag, gender, birthday, optional location and keywords, and loads it.
 * onReceiveAd and onFailedToReceiveAd report a single impression per request by clearing
 * autoRefresh. A received AdView is posted to the layout handler in a ViewUpdateTask.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mj.BaseAdapter;
import com.mj.Gender;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class AdMobAdapter extends BaseAdapter implements AdListener {
    /**
     * The view is static and created once for each activity, so the key of that activity's first
     * request stays in it for later rations.
     */
    private static AdView adView;
    public AdMobAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void onDismissScreen(Ad ad) {
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "AdMob fail");
            }
            MjLayout layout = layoutRef.get();
            if (layout != null) {
                layout.reportImpression("0", "Admob AdRequest ErrorCode:" + errorCode.toString(), ration.type);
            }
        }
    }

    @Override
    public void onLeaveApplication(Ad ad) {

    }

    @Override
    public void onPresentScreen(Ad ad) {

    }

    @Override
    public void onReceiveAd(Ad ad) {
        if (autoRefresh) {
            autoRefresh = false;
            if (MjTargeting.getAdMode() == RunMode.TEST) {
                Log.d(Constants.sdkVersionName, "AdMob success");
            }
            MjLayout layout = layoutRef.get();
            // Only an Ad that is an AdView is reported and posted for display; if the layout is
            // gone or the ad is another type, nothing is reported.
            if (layout != null && ad instanceof AdView) {
                AdView view = (AdView) ad;
                layout.reportImpression("1", "AdMobAdapter onReceiveAd", ration.type);
                layout.handler.post(new ViewUpdateTask(layout, view, 14));
            }
        }
    }

    @Override
    public final void request() {
        // Log test
        if (MjTargeting.getAdMode() == RunMode.TEST) {
            Log.d(Constants.sdkVersionName, "Into AdMob");
        }
        MjLayout layout = layoutRef.get();
        if (layout != null) {
            Activity activity = layout.activityRef.get();
            if (activity != null) {
                if (AdMobAdapter.adView == null || AdMobAdapter.adView.getContext() != activity) {
                    AdMobAdapter.adView = new AdView(activity, AdSize.BANNER, ration.key);
                }
                // The listener is reset on every request, so callbacks from the shared view reach
                // the adapter that made the latest request.
                AdMobAdapter.adView.setAdListener(this);
                AdView adView = AdMobAdapter.adView;
                AdRequest adRequest = new AdRequest();
                adRequest.setTesting(MjTargeting.resolveTestFlag(ration.testMode));
                Gender gender = MjTargeting.getGender();
                AdRequest.Gender admobGender = null;
                // Only MALE and FEMALE map to an AdMob gender; any other value leaves admobGender
                // null, and that null is passed on as is.
                switch (gender) {
                    case MALE:
                        admobGender = AdRequest.Gender.MALE;
                        break;
                    case FEMALE:
                        admobGender = AdRequest.Gender.FEMALE;
                        break;
                    default:
                        break;
                }
                adRequest.setGender(admobGender);
                String birthday = null;
                GregorianCalendar date = MjTargeting.getBirthday();
                if (date != null) {
                    // A birthday becomes eight digits, year then month then day; with no birthday,
                    // null is passed.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                    birthday = formatter.format(date.getTime());
                }
                adRequest.setBirthday(birthday);

                // Location is added only when the config's locationOn is exactly 1, using the
                // layout's lastLocation.
                if (layout.config.locationOn == 1) {
                    adRequest.setLocation(layout.lastLocation);
                }

                adRequest.setKeywords(MjTargeting.getKeywords());
                adView.loadAd(adRequest);
            }
        }
    }

}
