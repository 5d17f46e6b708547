// Stand-in for the AdTouch SDK's AdView: the view of one ad slot, which the AdManager fills.
package com.energysource.szj.embeded;

import android.app.Activity;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class AdView extends StandInAdView {
	public AdView(Activity activity, int slot) {
		super(activity);
		AdManager.views.put(slot, this);
	}
}
