/*
 * Connects the InMobi banner SDK to the MjLayout mediation layout. request builds an IMAdView for
 * the ration's key, attaches a request carrying the test flag and gender, registers this adapter
 * as listener and starts loading. The SDK answers through onAdRequestCompleted or
 * onAdRequestFailed. Each of these detaches the listener and reports a "1" or "0" impression for
 * ration.type, and only success posts the view for display.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class InmobiAdapter extends BaseAdapter implements IMAdListener {

	private IMAdView adView = null;
	private IMAdRequest adRequest;

	public InmobiAdapter(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "Into Inmobi");
		// Both the layout and its activity are needed to build the view; if either reference
		// yields null, no ad is requested and no callback follows.
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null)
			return;
		Activity activity = mjLayout.activityRef.get();
		if (activity == null)
			return;
		adView = new IMAdView(activity, 15,
				ration.key);
		adRequest = new IMAdRequest();
		adRequest.setTestMode(MjTargeting.resolveTestFlag(ration.testMode));
		IMAdRequest.GenderType genderType;
		// 2 and 3 are the ordinals of the male and female targeting values
		switch (MjTargeting.getGender().ordinal()) {
		case 2:
			genderType = IMAdRequest.GenderType.MALE;
			break;
		case 3:
			genderType = IMAdRequest.GenderType.FEMALE;
			break;
		default:
			// Any other gender value passes null to setGender.
			genderType = null;
			break;
		}
		adRequest.setGender(genderType);
		adView.setIMAdRequest(adRequest);
		adView.setIMAdListener(this);
		// Results arrive later through the listener methods below.
		adView.loadNewAd();
	}

	@Override
	public void onAdRequestCompleted(IMAdView adView) {
		if (!autoRefresh)
			return;
		if (MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "InMobi success");
		adView.setIMAdListener(null);
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null) {
			mjLayout.reportImpression("1", "", ration.type);
			// The view is handed to ViewUpdateTask through the layout's handler instead of being
			// attached here.
			mjLayout.handler.post(new ViewUpdateTask(mjLayout, adView,
					21));
		}
	}

	@Override
	public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
		if (!autoRefresh)
			return;
		if (MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "ImMobi failure");
		adView.setIMAdListener(null);
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null){
			mjLayout.reportImpression("0",
					"ImMobi IMAdRequest.ErrorCode:" + errorCode.toString(),
					ration.type);
		}
	}

    @Override
    public void onDismissAdScreen(IMAdView adView) {
        Log.i("InMobiAndroidSDK_3.0.1", "InMobiAdActivity-> " + "onDismissAdScreen, adView: " + adView);
    }

    @Override
    public void onShowAdScreen(IMAdView adView) {
        Log.i("InMobiAndroidSDK_3.0.1", "InMobiAdActivity-> " + "onShowAdScreen, adView: " + adView);
    }
}
