// Stand-in for the Domob SDK's DomobAdListener: what a DomobAdView tells about its ad and landing page.
package cn.domob.android.ads;

public interface DomobAdListener {
	void onFailedToReceiveFreshAd(DomobAdView view);
	void onLandingPageClose();
	void onLandingPageOpening();
	void onReceivedFreshAd(DomobAdView view);
}
