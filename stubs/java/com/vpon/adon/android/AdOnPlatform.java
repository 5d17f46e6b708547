// Stand-in for the Vpon SDK's AdOnPlatform: the ad platform a view serves from.
package com.vpon.adon.android;

public enum AdOnPlatform {
	CN
}
