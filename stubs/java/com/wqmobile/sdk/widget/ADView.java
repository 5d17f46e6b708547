// Stand-in for the WQ SDK's ADView: it has no listener. Init takes the app's settings as XML and asks
// for an ad for their AppID; with one, the view shows it, else it stays empty.
package com.wqmobile.sdk.widget;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class ADView extends StandInAdView {
	public ADView(Activity activity) {
		super(activity);
	}

	public void Init(String xml) {
		String appId = xml.substring(xml.indexOf("<AppID>") + "<AppID>".length(), xml.indexOf("</AppID>"));
		fetchAd("Wq", () -> appId, () -> {}, reason -> {});
	}
}
