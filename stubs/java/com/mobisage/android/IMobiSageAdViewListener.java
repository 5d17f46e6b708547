// Stand-in for the MobiSage SDK's IMobiSageAdViewListener: what a MobiSageAdBanner tells about its ad.
package com.mobisage.android;

public interface IMobiSageAdViewListener {
	void onMobiSageAdViewError(Object error);
	void onMobiSageAdViewHide(Object adView);
	void onMobiSageAdViewShow(Object adView);
	void onMobiSageAdViewUpdate(Object adView);
}
