// Stand-in for the AdMob SDK's AdRequest: the targeting of one request, which the stand-in, serving
// every request alike, does not use; and the error code a failed request gives.
package com.google.ads;

import android.location.Location;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

import java.util.Set;

public class AdRequest {
	public enum Gender {
		MALE, FEMALE
	}

	/** Why no ad came. */
	public static class ErrorCode extends StandInAdView.Reason {
		ErrorCode(String reason) {
			super(reason);
		}
	}

	public void setTesting(boolean testing) {
	}

	public void setGender(Gender gender) {
	}

	public void setBirthday(String birthday) {
	}

	public void setLocation(Location location) {
	}

	public void setKeywords(Set<String> keywords) {
	}
}
