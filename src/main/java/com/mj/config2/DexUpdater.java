package com.mj.config2;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Update helpers of the ad library.
 */
public final class DexUpdater {

	/** The first 8 hex digits of the text's MD5: the check sum that goes with a request's data. */
	public static String shortHash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest)).substring(0, 8);
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
