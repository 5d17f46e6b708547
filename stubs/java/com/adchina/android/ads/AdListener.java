// Stand-in for the AdChina SDK's AdListener: what the engine tells about banner, full-screen and
// video ads. The stand-in only answers banner requests.
package com.adchina.android.ads;

import com.adchina.android.ads.views.AdView;

public interface AdListener {
	void onFailedToReceiveAd(AdView view);
	void onFailedToRefreshAd(AdView view);
	void onRefreshAd(AdView view);
	void onReceiveAd(AdView view);
	void onDisplayFullScreenAd();
	void onReceiveFullScreenAd();
	void onFailedToReceiveFullScreenAd();
	void onStartFullScreenLandPage();
	void onEndFullScreenLandpage();
	boolean OnRecvSms(AdView view, String sms);
	void onReceiveVideoAd();
	void onFailedToReceiveVideoAd();
	void onPlayVideoAd();
	void onFailedToPlayVideoAd();
}
