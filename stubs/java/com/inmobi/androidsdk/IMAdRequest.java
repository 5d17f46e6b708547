// Stand-in for the InMobi SDK's IMAdRequest: the settings of one request, which do not change what
// the stand-in serves; and the error code a failed request gives.
package com.inmobi.androidsdk;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class IMAdRequest {
	public enum GenderType {
		MALE, FEMALE
	}

	/** Why no ad came. */
	public static class ErrorCode extends StandInAdView.Reason {
		ErrorCode(String reason) {
			super(reason);
		}
	}

	public void setTestMode(boolean testMode) {
	}

	public void setGender(GenderType gender) {
	}
}
