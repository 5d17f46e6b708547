/*
 * Shows a TestAdView in the host layout. request creates a fresh view each time, clears earlier
 * views through removePreviousViews, then adds the view full width and wrap-content high. No
 * listener is attached and no impression is reported, so nothing follows the add.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.bpo.eldato.mj.thirdjar.TestAdView;
import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.obj.Ration;

public class TestViewAdapter extends BaseAdapter {
	private TestAdView testAdView;
	public TestViewAdapter(MjLayout ml, Ration ration) {
		super(ml, ration);
	}
	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into Baidu");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		Activity activity = mlayout.activityRef.get();
		if (activity == null)
			return;
		testAdView = new TestAdView(mlayout.activityRef.get(), null);
		// Earlier views are removed before the new one is added.
		removePreviousViews(mlayout, testAdView);
		mlayout.layoutRef.get().addView(testAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

	}

}
