/*
 * Opens the loaded ad's link in a VIEW activity when the exchange view is tapped.
 */
package com.mj.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.mj.config2.Constants;

final class ExchangeClickListener implements View.OnClickListener {
	final MjExchangeView owner;
	
	ExchangeClickListener(MjExchangeView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		Context context = view.getContext();
		String url = owner.adData.getAdLink();
		if (url != null) {
			Log.i(Constants.sdkVersionName, "url=" + url);
			String protoheader = "http://";
			int prosize = protoheader.length();
			int pronum = 0;
			if (url.length() >= prosize) {
				pronum = url.substring(0, prosize).compareTo(protoheader);
				if (pronum == 0) {
					Log.i(Constants.sdkVersionName, "Begin OnClick action.....");

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					context.startActivity(i);
				}
			}
		}
	}
	
}
