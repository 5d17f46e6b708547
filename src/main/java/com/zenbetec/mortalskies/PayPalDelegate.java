package com.zenbetec.mortalskies;

import com.paypal.android.MEP.PayPalResultDelegate;

/**
 * Passed to PayPal's checkout; hands the outcome to the store layer that started it.
 * PayPal calls back on the main (UI) thread. The cocos2d frame loop runs on that thread too, so
 * the store's sprites can be changed here, and PaypalFailedMessage can show its Toast.
 */
public class PayPalDelegate implements PayPalResultDelegate {

	private static final long serialVersionUID = 9003L;

	@Override
	public void onPaymentSucceeded(String payKey, String paymentStatus)
	{
		GameManager.sharedDirector().AppStoreScenePtr.PayPalSucceeded(payKey, paymentStatus);
	}

	@Override
	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage)
	{
		GameManager.sharedDirector().AppStoreScenePtr.PayPalFailed(paymentStatus, correlationID, payKey, errorID, errorMessage);
	}

	@Override
	public void onPaymentCanceled(String paymentStatus)
	{
		GameManager.sharedDirector().AppStoreScenePtr.PayPalCanceled(paymentStatus);
	}
}
