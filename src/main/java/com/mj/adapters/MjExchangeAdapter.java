/*
 * Shows the exchange ad view inside MjLayout. request derives background and text colours from the
 * layout's AdConfig. On the first call it builds one MjExchangeView from the ration's two keys and
 * test flag, reuses it on later calls, and registers this adapter as its listener.
 * onExchangeLoaded and onExchangeFailed each clear autoRefresh so later callbacks are ignored.
 * They report the outcome through reportImpressionPair with the view's appId and userId, and only
 * a load posts the view for display.
 */
package com.mj.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.ViewUpdateTask;
import com.mj.ad.ExchangeListener;
import com.mj.ad.MjExchangeView;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

public class MjExchangeAdapter extends BaseAdapter implements ExchangeListener {

	private MjExchangeView exchangeView;

	public MjExchangeAdapter(MjLayout mjLayout, Ration ration) {
		super(mjLayout, ration);
	}

	@Override
	public final void request() throws PackageManager.NameNotFoundException {
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "Into MjExchange");
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout == null)
			return;
		AdConfig adConfig = mjLayout.config;
		// Color.rgb packs the three 0–255 channels into an opaque ARGB int, for example 255, 255,
		// 255 gives 0xFFFFFFFF.
		int bgColor = Color.rgb(adConfig.bgRed, adConfig.bgGreen, adConfig.bgBlue);
		int fgColor = Color.rgb(adConfig.textRed, adConfig.textGreen, adConfig.textBlue);
		// The colours take effect only when the view is first created; later calls keep the
		// original ones.
		if (exchangeView == null) {
			Context context = mjLayout.activityRef.get();
			String siteId = ration.key;
			String webId = ration.key2;
			boolean testFlag = MjTargeting.resolveTestFlag(ration.testMode);
			exchangeView = new MjExchangeView(context, siteId, webId,
					testFlag, bgColor, fgColor);
		}
		exchangeView.setListener(this);
		exchangeView.setHorizontalScrollBarEnabled(false);
		exchangeView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public final void onExchangeLoaded(MjExchangeView view) {
		if (!autoRefresh)
			return;
		autoRefresh = false;
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "MjExchange success");
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null) {
			mjLayout.handler.post(new ViewUpdateTask(mjLayout, view,
					1));
			mjLayout.reportImpressionPair(view.appId, view.userId, "1", "");
		}
	}

	@Override
	public final void onExchangeFailed(MjExchangeView view) {
		if (!autoRefresh)
			return;
		autoRefresh = false;
		if(MjTargeting.getAdMode() == RunMode.TEST)
			android.util.Log.d(Constants.sdkVersionName, "MjExchange failure");
		MjLayout mjLayout = layoutRef.get();
		if (mjLayout != null)
			mjLayout.reportImpressionPair(view.appId, view.userId, "0",
					"ReceiveAdError or ConncetFail");
	}
}
