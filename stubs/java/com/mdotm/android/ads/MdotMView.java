// Stand-in for the MdotM SDK's MdotMView: built with its listener, it asks for an ad with the
// publisher id given to MdotMManager and answers the listener with adRequestCompletedSuccessfully or
// adRequestFailed.
package com.mdotm.android.ads;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class MdotMView extends StandInAdView {
	private MdotMActionListener listener;

	public MdotMView(Context context, MdotMActionListener l) {
		super(context);
		listener = l;
		fetchAd("MdotM", () -> MdotMManager.publisherId, () -> listener.adRequestCompletedSuccessfully(this),
				reason -> listener.adRequestFailed(this, reason));
	}

	public void setAdListener(MdotMActionListener l) {
		listener = l;
	}
}
