package com.eldato.android;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler behind the proxy listener given to the ad view. Maps its calls to EldatoListener
 * callbacks by method name.
 */
final class RouterProxyHandler implements InvocationHandler {
    final EldatoRouter router;

    RouterProxyHandler(final EldatoRouter router) {
        this.router = router;
    }
    
	@Override
	public final Object invoke(final Object proxy, final Method method, final Object[] args) {
		try {
			// This always returns null, so proxied methods need a void or reference return type.
			if (method.getName().equals("onRequestAd") && this.router.adView != null && this.router.listener != null) {
				this.router.listener.onRequestAd();
			}
			if (method.getName().equals("onImpressionAd") && this.router.adView != null && this.router.listener != null) {
				this.router.listener.onImpressionAd();
			}
			if (method.getName().equals("onClickAd") && this.router.adView != null && this.router.listener != null) {
				this.router.listener.onClickAd();
			}
		} catch (Exception e) {
			Log.w("SampleSDK", "Sample SDK ProxyOnAudioFocusChangeListener Exception:" + e.getMessage());
		}
		return null;
	}
	
}
