package com.mj.obj;

/**
 * The layout-wide config from the ad server: banner colours and the flags the adapters and tasks
 * read. A layout holds the defaults until its first config arrives.
 */
public class AdConfig {
	public int bgRed, bgGreen, bgBlue;
	public int textRed = 255, textGreen = 255, textBlue = 255;
	public String zoneId;
	public int dateFlag;
	/** 1 cuts the wait for an ad's callback to 5 s, unless a rotation is pending. */
	public int fastTimeout;
	public int mode;
	/** Seconds between the ads of a network that refreshes by itself. */
	public int refreshInterval;
	/** 1 lets the networks send the location. */
	public int locationOn;
	/** When set, the layout offers the update with this message. */
	public String updateMessage;
}
