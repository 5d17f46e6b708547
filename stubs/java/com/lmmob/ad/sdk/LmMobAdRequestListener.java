// Stand-in for the LmMob SDK's LmMobAdRequestListener: whether a LmMobAdView got its ad.
package com.lmmob.ad.sdk;

public interface LmMobAdRequestListener {
	void adRecieveFailure();
	void adRecieveSuccess();
}
