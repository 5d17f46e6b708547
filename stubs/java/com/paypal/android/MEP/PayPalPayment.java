// Stand-in for the PayPal MPL SDK's PayPalPayment: the payment's details, kept as set.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Each setter only stores its value in a private field, and nothing in this class reads the values
 * back.
 */
public class PayPalPayment {
	private String currencyType;
	private String merchantName;
	private String recipient;
	private String description;
	private BigDecimal subtotal;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}
}
