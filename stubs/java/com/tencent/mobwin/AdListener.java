// Stand-in for the Mobwin SDK's AdListener: whether an AdView got its ad, or the error id why not.
package com.tencent.mobwin;

public interface AdListener {
	void onReceiveAd();
	void onReceiveFailed(int errorId);
}
