/*
 * Callbacks reporting the exchange view's load result, delivered from its handler.
 */
package com.mj.ad;

public interface ExchangeListener {
	void onExchangeLoaded(MjExchangeView view);
	void onExchangeFailed(MjExchangeView view);
}
