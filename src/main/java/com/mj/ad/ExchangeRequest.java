package com.mj.ad;

/**
 * What an exchange request asks for: the app's key, the exchange id and the test mode (0 test, 1
 * live).
 */
final class ExchangeRequest {
	private String appKey;
	private String exchangeId;
	private int testMode;

	String getAppKey() {
		return appKey;
	}

	void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	String getExchangeId() {
		return exchangeId;
	}

	void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}

	int getTestMode() {
		return testMode;
	}

	void setTestMode(int testMode) {
		this.testMode = testMode;
	}
}
