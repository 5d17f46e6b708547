/*
 * Holds static strings shared across the SDK: SharedPreferences names and keys, result codes,
 * short request parameter keys, the proxy base address and a listener/API mapping text. Most are
 * non-final public statics, and updateProxy reassigns proxyUrl to a beta address when the stored
 * environment equals testEnv.
 */
package com.mj.config2;

import android.content.Context;

import com.mj.MjTargeting;

public final class Constants {
	public static String testEnv = "TEST";
	public static String dexVersionKey = "currentDexVersion";
	public static String sdkConfigKey = "clientSdkConfig";
	public static String successCode = "1";
	public static String failureCode = "-1";
	/**
	 * Used as the log tag by the ad adapters.
	 */
	public static String sdkVersionName = "Examplead SDK 1.5.0";

	public static String zeroCode = "0";
	public static String oneCode = "1";
	public static String twoCode = "2";
	public static String threeCode = "3";
	public static String limitCode = "500";
	public static String code201 = "201";
	public static String code202 = "202";

    /**
     * Short parameter keys, used exactly as written.
     */
    public static String deviceKey = "de";
    public static String typeKey = "ty";
    public static String networkKey = "ne";
    public static String deviceVersionKey = "dv";
    public static String phoneKey = "ph";
    public static String osKey = "os";
    public static String resolutionKey = "re";
    public static String simKey = "si";
    public static String countryKey = "co";
    public static String deviceIdKey = "di";
    public static String languageKey = "la";
    public static String sessionKey = "se";
    public static String afKey = "af";
    public static String apKey = "ap";
    public static String adKey = "ad";
    public static String acKey = "ac";
    public static String atKey = "at";
    public static String teKey = "te";
    public static String mjKey = "mj";
    public static String poKey = "po";
    public static String snKey = "sn";
    public static String chKey = "ch";
    public static String veKey = "ve";
    public static String syKey = "sy";
    public static String pacKey = "pac";
    public static String bsdKey = "bsd";
    public static String cidKey = "cid";
    public static String lacKey = "lac";
    public static String mfrKey = "mfr";
    public static String csKey = "cs";
    public static String cuKey = "cu";
    public static String isKey = "is";
    public static String faKey = "fa";
    public static String fcKey = "fc";
    public static String mjaKey = "mja";
    public static String htcKey = "htc";

	/**
	 * Not final: updateProxy can replace it, so read it after that call has run.
	 */
	public static String proxyUrl = "http://proxy.examplead.example/";
	
	/**
	 * Built once at class initialization as seven key=value lines joined by the platform line
	 * separator. Unlike the fields around it, this one is final.
	 */
	public static final String listenerConfig = (new StringBuilder()).append("listenerAPIs_mj.onImpressionAd=onImpressionAd").append(System.getProperty("line.separator")).append("APIConfigs_mj.AdView.setAdViewListener=com.mj.MjLayout|setMjInterface").append(System.getProperty("line.separator")).append("listenerAPIs_mj.onClickAd=onClickAd").append(System.getProperty("line.separator")).append("APIConfigs_mj.AdView.constructor.xml=com.mj.MjLayout||android.content.Context&100|android.util.AttributeSet&101|android.widget.RelativeLayout&102").append(System.getProperty("line.separator")).append("APIConfigs_mj.AdView.constructor.code=com.mj.MjLayout||android.app.Activity&103|java.lang.String&104|android.widget.RelativeLayout&102").append(System.getProperty("line.separator")).append("APIConfigs_mj.AdView.AdViewListener=com.mj.MjInterface||java.lang.reflect.InvocationHandler&10").append(System.getProperty("line.separator")).append("listenerAPIs_mj.onRequestAd=onRequestAd").toString();
	
	public static String lastLogoutTimeKey= "lastLogoutTime";
	public static String injectTimeRangeKey = "injectTimeRange";
	/**
	 * Preference key that AdSettings.setClickTimeRange writes, holding the value already
	 * multiplied by 1000.
	 */
	public static String clickTimeRangeKey = "clickTimeRange";

	/**
	 * Only ever switches to the beta proxy and never switches back. If loadEnv returns null, the
	 * equals call throws NullPointerException.
	 */
	public static void updateProxy(Context context) {

		if (MjTargeting.loadEnv(context).equals(testEnv)) {
			proxyUrl = "http://proxy-beta.examplead.example/";
		}
	}

}
