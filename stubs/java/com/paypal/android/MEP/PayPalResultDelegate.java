// Stand-in for the PayPal MPL SDK's PayPalResultDelegate: receives the outcome of a checkout.
package com.paypal.android.MEP;

import java.io.Serializable;

public interface PayPalResultDelegate extends Serializable {
	void onPaymentSucceeded(String payKey, String paymentStatus);
	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);
	void onPaymentCanceled(String paymentStatus);
}
