/*
 * Host callbacks; RouterProxyHandler calls each one when the ad view's proxied listener reports
 * the method of the same name.
 */
package com.eldato.android;

public interface EldatoListener {
	void onImpressionAd();
    void onRequestAd();
    void onClickAd();
}
