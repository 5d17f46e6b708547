/*
 * Connects the Youmi AdManager and AdView to the layout. The constructor initialises AdManager
 * only while rationSelector.needsInit() is true, then marks it done with setInitialized. It passes
 * true as the last argument only in TEST mode. request builds a coloured AdView and adds it to the
 * layout. The first switched-ad or connect-failed callback that arrives while autoRefresh is set
 * clears the flag and reports success or failure.
 */
package com.mj.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;
import net.youmi.android.AdViewListener;

public class YoumiAdapter extends BaseAdapter implements AdViewListener{
    
	/**
	 * Static, so all YoumiAdapter instances share it, and each request overwrites the view that
	 * the previous one built.
	 */
	private static AdView adView;
	public YoumiAdapter(MjLayout ml, Ration ration) {
		
		super(ml, ration);
		String AppId = new String(ration.key);
		String AppSecret = new String(ration.key2);
		Activity activity = ml.activityRef.get();
		
		if(MjTargeting.getAdMode() == RunMode.TEST){
			// The two branches differ only in the final boolean and share the same guard; once
			// needsInit is false, switching mode leads to no new init call.
			if(ml.rationSelector.needsInit()){
	          AdManager.init(activity, AppId, AppSecret, 30, true);
	          ml.rationSelector.setInitialized();
			}
		}
		else{
			if(ml.rationSelector.needsInit()){
		      // 正式版本设置
		      AdManager.init(activity, AppId, AppSecret, 30, false);
		      ml.rationSelector.setInitialized();
			}
		}
	}

	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into Youmi");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		AdConfig config =mlayout.config;

		Activity activity = mlayout.activityRef.get();
		if (activity == null)
			return;
		
		// 获得广告条
		adView = new AdView(
		activity,
		Color.rgb(config.bgRed,config.bgGreen,config.bgBlue), //背景颜色
		Color.rgb(config.textRed,config.textGreen,config.textBlue),  //字体颜色
		255);       //背景ALPHA值
		
		// 监听广告条接口
		adView.setAdViewListener(this);

		// 将广告条加入到页面布局中去
		addToLayout(adView);
	}

	@Override
	public void onAdViewSwitchedAd(AdView view) {
		if (!autoRefresh) {
			return;
		}
		else {
			autoRefresh=false;
		}
		
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"onAdViewSwitchedAd");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		mlayout.reportImpression("1", "", ration.type);
		// Success is reported before earlier views are removed, the reverse of MobwinAdapter's
		// order.
		removePreviousViews(mlayout, view);
	}

	@Override
	public void onConnectFailed(AdView view) {
		if (!autoRefresh) {
			return;
		}
		else{
			autoRefresh=false;
		}
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"onConnectFailed");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		mlayout.reportImpression("0", "Youmi onConnectFailed", ration.type);
	}

}
