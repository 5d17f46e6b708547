// Stand-in for the Baidu ad SDK's AdView: the banner an AdService fills, and the app's id (sid) and
// secret that every request carries.
package com.baidu.mobads;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	static String appSid;

	AdView(Context context) {
		super(context);
	}

	public static void setAppSid(String sid) {
		appSid = sid;
	}

	/** The secret only signs requests to the network; the stand-in sends none. */
	public static void setAppSec(String sec) {
	}
}
