/*
 * Connects the LmMob SDK to MjLayout. request initialises LmMobEngine with the ration key, creates
 * an LmMobAdView on the layout's activity and registers this adapter as its request listener. The
 * SDK reports back through adRecieveSuccess or adRecieveFailure. Each of these detaches the
 * listener and reports a "1" or "0" impression for ration.type, and success also posts the view
 * through a ViewUpdateTask.
 */
package com.mj.adapters;

import android.app.Activity;

import com.lmmob.ad.sdk.LmMobAdRequestListener;
import com.lmmob.ad.sdk.LmMobAdView;
import com.lmmob.ad.sdk.LmMobEngine;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class LmMobAdapter extends BaseAdapter implements LmMobAdRequestListener {
	
	private LmMobAdView adView;

	public LmMobAdapter(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "Into LmMob");
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null)
			return;
		Activity activity = mjLayout.activityRef.get();
		if (activity == null)
			return;

		LmMobEngine.init(ration.key);
		adView = new LmMobAdView(activity);
		adView.setAdRequestListener(this);	
		
	}

	@Override
	public void adRecieveFailure() {
		if (!autoRefresh)
			return;
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "LmMob failure");
		// adView is assigned in request, so these callbacks depend on request having run first.
		adView.setAdRequestListener(null);
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null)
			mjLayout.reportImpression("0","Lmmob adRecieveFailure", ration.type);		
	}

	@Override
	public void adRecieveSuccess() {
		if (!autoRefresh)
			return;
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "LmMob success");
		adView.setAdRequestListener(null);
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null) {
			mjLayout.reportImpression("1", "", ration.type);
			mjLayout.handler.post(new ViewUpdateTask(mjLayout, adView,
					13));
		}
	}

}
