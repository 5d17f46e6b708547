// Stand-in for the AppMedia SDK's AdViewListener.
package cn.appmedia.ad;

public interface AdViewListener {
	void onReceiveAdSuccess(BannerAdView view);

	void onReceiveAdFailure(BannerAdView view, String reason);
}
