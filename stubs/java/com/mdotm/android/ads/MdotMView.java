// Stand-in for the MdotM SDK's MdotMView: built with its listener, it asks for an ad at once with the
// publisher id given to MdotMManager.
package com.mdotm.android.ads;

import android.content.Context;

import standin.StandInBanner;

public class MdotMView extends StandInBanner<MdotMActionListener> {
	public MdotMView(Context context, MdotMActionListener l) {
		super(context, "MdotM");
		listener = l;
		requestAd(MdotMManager.publisherId);
	}

	public void setAdListener(MdotMActionListener l) {
		listener = l;
	}

	@Override
	protected void answer(String reason) {
		if (reason == null) {
			listener.adRequestCompletedSuccessfully(this);
		} else {
			listener.adRequestFailed(this, reason);
		}
	}
}
