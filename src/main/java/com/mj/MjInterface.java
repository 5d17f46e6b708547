/*
 * Callbacks for the three ad events: request, impression and click.
 */
package com.mj;

public interface MjInterface {
	void onRequestAd();
	void onImpressionAd();
	void onClickAd();
}
