/*
 * Shows a WQ ADView that is configured entirely by an XML settings string. request reads the app
 * id from ration.key, the publisher id from ration.key2 and a Y or N test flag, splices them into
 * the AppSettings document and passes it to Init. No listener is registered, so this adapter never
 * reports impressions itself. A new view is added straight to the layout on every request.
 */
package com.mj.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mj.BaseAdapter;
import com.mj.MjLayout;
import com.mj.MjTargeting;
import com.mj.RunMode;
import com.mj.config2.Constants;
import com.mj.obj.Ration;
import com.wqmobile.sdk.widget.ADView;

public class WqAdapter extends BaseAdapter {
	public WqAdapter(MjLayout ml, Ration ration) {
		super(ml,ration);
	}
	@Override
	public final void request() {
		if(MjTargeting.getAdMode() == RunMode.TEST)Log.d(Constants.sdkVersionName,"Into WQ");
		MjLayout mlayout = layoutRef.get();
		if (mlayout == null)
			return;
		
		Activity activity = mlayout.activityRef.get();
		if (activity == null)
			return;
		
		String  AppID = new String(ration.key);
		String  PublisherID =  new String(ration.key2);
		// A true result from resolveTestFlag becomes "Y" and false becomes "N".
		String  TestMode=MjTargeting.resolveTestFlag(ration.testMode)?new String("Y"):new String("N");
		
		String  xml;
		ADView  mAdView;
		mAdView=new ADView(activity);
		
	    xml=new String("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
	    // Apart from the three spliced values, every setting is fixed here, and elements such as
	    // URL, Width and Height are sent empty.
	    xml=xml+"<AppSettings><AppID>"+AppID+"</AppID><PublisherID>"+PublisherID
	    +"</PublisherID><URL></URL><AppStoreURL></AppStoreURL><BackgroundColor></BackgroundColor>"
	    +"<TextColor></TextColor><UseLocationInfo></UseLocationInfo><RefreshRate>60</RefreshRate><TestMode>"+
	    TestMode+"</TestMode><NextADCount>0</NextADCount><LoopTimes>2</LoopTimes><AcceptsOfflineAD>N</AcceptsOfflineAD>" +
	    "<OfflineADCount>0</OfflineADCount><OfflineADSurvivalDays>0</OfflineADSurvivalDays><Width></Width><Height></Height>" +
	    "<UseInternalBrowser>false</UseInternalBrowser><FittingStrategy>size</FittingStrategy></AppSettings>";
		
		// The whole settings document goes into a single Init call before the view is added, full
		// width and 60 pixels high.
		mAdView.Init(xml);
	    mlayout.layoutRef.get().addView(mAdView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 60));
	}

}
