// Stand-in for the OpenFeint SDK's OpenFeintSettings: the game's name, keys and options, kept as given.
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {
	private final String name;
	private final String productKey;
	private final String secret;
	private final String appId;
	private final Map<String, Object> options;

	public OpenFeintSettings(String name, String productKey, String secret, String appId, Map<String, Object> options) {
		this.name = name;
		this.productKey = productKey;
		this.secret = secret;
		this.appId = appId;
		this.options = options;
	}
}
