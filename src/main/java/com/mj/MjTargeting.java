/*
 * Holds the static targeting values and the run mode that adapters read when building their
 * params. Here only env changes: loadEnv reads it from private shared preferences into the field,
 * and setEnv writes it to preferences without touching the field.
 */
package com.mj;

import android.content.Context;

import com.mj.config2.Constants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;

public class MjTargeting {
	// environment
	private static String env = "PROD";
	private static RunMode adMode = null;
	private static AdPosition position = AdPosition.BOTTOM;
	
	private static Gender gender = Gender.UNKNOWN;
	private static GregorianCalendar birthday = null;
	private static String postalCode = null;
	private static String location = null;
	private static Set keywords = null;
	private static Channel channel = Channel.OTHER;
	
	
	
	public static Channel getChannel() {
		return channel;
	}

	public static String loadEnv(Context context) {
		// Reads "env" from the SDK's private preferences, falls back to PROD when it is absent,
		// and keeps the result.
		return env = context.getSharedPreferences(Constants.sdkConfigKey, Context.MODE_PRIVATE).getString("env", "PROD");
	}



	public static boolean resolveTestFlag(boolean isTest) {
		// adMode starts null, so until it is set the ration's test flag is passed through
		// unchanged.
		return (adMode == RunMode.NORMAL) ? false : isTest;
	}

	public static RunMode getAdMode() {
		return adMode;
	}

	public static Gender getGender() {
		return gender;
	}

	public static int getAge() {
		if (birthday != null) {
			// Counts calendar years only, so a birthday still to come this year is counted anyway;
			// with no birthday the result is -1.
			return GregorianCalendar.getInstance().get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		}
		return -1;
	}

	public static GregorianCalendar getBirthday() {
		return birthday;
	}

	public static String getPostalCode() {
		return postalCode;
	}

	public static String getLocation() {
		return location;
	}

	public static Set getKeywords() {
		return keywords;
	}
	
	public static void setEnv(Context context, String env) {
		// commit writes the value synchronously; the held env field keeps its old value until
		// loadEnv runs.
		context.getSharedPreferences(Constants.sdkConfigKey, Context.MODE_PRIVATE).edit().putString("env", env).commit();
	}
}
