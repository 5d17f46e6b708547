package com.eldato.android;

/**
 * Holds the ad view that the router built last.
 */
public class EldatoTracking {
	private static Object mjInstance;

	public static void setMjInstance(Object instance) {
		mjInstance = instance;
	}
}
