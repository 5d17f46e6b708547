/*
 * Holds one exchange ad as read from the server reply: display text, picture URL, click-through
 * link, logo URL and the consuming app and user ids. Every field starts as an empty string.
 * ExchangeFetcher fills a fresh instance, and ExchangeHandler and ExchangeClickListener read it
 * back through the getters.
 */
package com.mj.ad;

public final class ExchangeAd {
	
	private String unusedTitle;
	private String unusedSubtitle;
	private String showText;
	private String showPic;
	private String adLink;
	private String logoUrl;	
	private String consumeAppId;
	private String consumeUserId;

	public ExchangeAd() {
		
		unusedTitle = "";
		unusedSubtitle = "";
		showText = "";
		showPic = "";
		adLink = "";
		logoUrl = "";
		consumeAppId = "";
		consumeUserId = "";
	}

	public final String getShowText() {
		return showText;
	}

	/**
	 * This setter and the two below copy the value with new String, so a null argument throws
	 * NullPointerException; the logo and id setters store what they are given, null included.
	 */
	public final void setShowText(String st) {
		showText = new String(st);
	}

	public final String getShowPic() {
		return showPic;
	}

	public final void setShowPic(String sp) {
		showPic = new String(sp);
	}

	public final String getAdLink() {
		return adLink;
	}

	public final void setAdLink(String al) {
		adLink = new String(al);
	}

	public final String getLogoUrl() {
		return logoUrl;
	}

	public final void setLogoUrl(String lu) {
		logoUrl = lu;
	}

	public final String getConsumeAppId() {
		return consumeAppId;
	}

	public final void setConsumeAppId(String consumeAppId) {
		this.consumeAppId = consumeAppId;
	}

	public final String getConsumeUserId() {
		return consumeUserId;
	}

	public final void setConsumeUserId(String consumeUserId) {
		this.consumeUserId = consumeUserId;
	}

}
