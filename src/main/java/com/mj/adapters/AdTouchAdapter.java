/*
 * Shows AdTouch banners through the static AdManager API and reports the outcome to the owning
 * MjLayout. request initializes AdManager for the activity's package, creates the view and
 * registers an ad under the id 103, sets this adapter as listener and opens the view.
 * failedReceiveAd closes that same id and reports failure. receiveAd reports success and posts the
 * view made in request to the layout handler, so request must run before either callback.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.energysource.szj.embeded.AdListener;
import com.energysource.szj.embeded.AdManager;
import com.energysource.szj.embeded.AdView;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class AdTouchAdapter extends BaseAdapter implements AdListener{
    private AdView adView;

    public AdTouchAdapter(MjLayout layout, Ration ration) {
        super(layout, ration);
    }

    @Override
    public void failedReceiveAd(AdView view) {
        // Neither callback clears autoRefresh, so each one reports for as long as the flag stays
        // set.
        if(autoRefresh){
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "AdTouch fail");
            MjLayout layout = layoutRef.get();
            if(layout!=null){
                AdManager.closeAdView(103);
                layout.reportImpression("0", "AdTouch failedReceive", ration.type);
            }
        }
    }

    @Override
    public void receiveAd(AdView view) {
        if(autoRefresh){
            if(MjTargeting.getAdMode()==RunMode.TEST)
                Log.d(Constants.sdkVersionName, "AdTouch success");
            MjLayout layout = layoutRef.get();
            if(layout!=null){
                layout.reportImpression("1", "", ration.type);
                layout.handler.post(new ViewUpdateTask(layout, adView, 10));
            }
        }
    }

    @Override
    public final void request() {
        //Log test
        if(MjTargeting.getAdMode()==RunMode.TEST)
            Log.d(Constants.sdkVersionName, "Into AdTouch");
        MjLayout layout = layoutRef.get();
        if(layout!=null){
            Activity activity = layout.activityRef.get();
            if(activity!=null){
                AdManager.openPermissionJudge();
                AdManager.initAd(activity,activity.getPackageName());
                adView = new AdView(activity, 103);
                // The gravity places the ad registered under id 103 at the bottom, centred
                // horizontally.
                AdManager.addAd(103,1000,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                AdManager.setAdListener(this);
                AdManager.openAdView(103);
            }
        }
    }

}
