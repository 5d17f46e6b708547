/*
 * Adapts a Mobwin AdView to the shared MjLayout. request builds one view per adapter instance,
 * makes this object its listener and adds it to the layout. The two callbacks then report the
 * outcome through reportImpression with the ration's type. The layout and activity are held by
 * weak references, so each entry point checks them for null and stops quietly if either has been
 * collected.
 */
package com.mj.adapters;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;
import com.tencent.mobwin.AdListener;
import com.tencent.mobwin.AdView;

public class MobwinAdapter extends BaseAdapter implements AdListener {
	/**
	 * Created on the first request and reused by later ones, so both callbacks act on this same
	 * instance.
	 */
	AdView adView;
	public MobwinAdapter(MjLayout ml, Ration ration) {
		super(ml,ration);
	}

	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into Fractal");//得到layout的引用,由于是弱引用，要判断是否为空
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		AdConfig config = mlayout.config;
		Activity activity = mlayout.activityRef.get();
		if (activity == null)
			return;
		
		if (adView == null) {
			// On API level 15 the view is built from the activity alone, so ration.key and channelId
			// are not passed to it.
			if(Build.VERSION.SDK_INT == 15) {
				adView = new AdView(activity);
			} else {
				adView = new AdView(activity, ration.key, mlayout.channelId, "roc0213pre");
			}
		}
		// The listener is set on every request, even when the view from an earlier request is
		// reused.
		adView.setAdListener(this);
		
		if(adView.getChildAt(0)!=null)
			adView.getChildAt(0).getVisibility();
		addToLayout(adView);
	}
	
	
	/**
	 * Only the first outcome while autoRefresh is set gets handled; clearing the flag makes later
	 * callbacks return early until it is set again.
	 */
	public void onReceiveAd() {
		      if (!autoRefresh) {
					return;
				}
				else
				{
				    autoRefresh=false;
				}
				if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Mobwin success");
				MjLayout mlayout = layoutRef.get();
				if (mlayout == null)
					return;
				// Views added before this one are cleared from the layout, so the newly loaded ad
				// is the one shown.
				removePreviousViews(mlayout, adView);
				// "1" with an empty message marks success; onReceiveFailed sends "0" with the
				// error id instead.
				mlayout.reportImpression("1", "", ration.type);
	}
	    @Override
	    public void onReceiveFailed(int errorId) {
		      if (!autoRefresh) {
					return;
				}
		      autoRefresh=false;
		      if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Mobwin failure");
				// Codes 1 and 10 to 13 each get their own log message, and any other value falls
				// to the default one; every message ends with the numeric id.
				switch (errorId) {
				case 1:
					Log.d(Constants.sdkVersionName,"网络原因,广告请求失败！" + errorId);
					break;
				case 10:
					Log.d(Constants.sdkVersionName,"广告服务不可用,广告请求失败！" + errorId);
					break;
				case 11:
					Log.d(Constants.sdkVersionName,"GIF动画解码失败,广告请求失败！" + errorId);
					break;
				case 12:
					Log.d(Constants.sdkVersionName,"图片拉取错误,广告请求失败！" + errorId);
					break;
				case 13:
					Log.d(Constants.sdkVersionName,"服务器数据异常,广告请求失败！" + errorId);
					break;
				default:
					Log.d(Constants.sdkVersionName,"未知原因,广告请求失败！" + errorId);
					break;
				}
				MjLayout mlayout = layoutRef.get();
				if (mlayout == null)
					return;
				mlayout.reportImpression("0", "Mobwin onReceiveFailed errorId:"+errorId, ration.type);
	    }
}
