/*
 * A one-constant enum; MjLayout keeps a channel's name() as its channelId.
 */
package com.mj;

public enum Channel {
	OTHER
}
