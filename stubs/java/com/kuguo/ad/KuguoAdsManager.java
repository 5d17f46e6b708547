// Stand-in for the Kuguo ad SDK's KuguoAdsManager: there is no push message to receive.
package com.kuguo.ad;

import android.content.Context;

public class KuguoAdsManager {
	private static KuguoAdsManager instance;

	public static KuguoAdsManager getInstance() {
		if (instance == null) {
			instance = new KuguoAdsManager();
		}
		return instance;
	}

	public void receivePushMessage(Context context, boolean show) {
	}
}
