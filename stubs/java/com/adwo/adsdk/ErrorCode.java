// Stand-in for the Adwo SDK's ErrorCode: why no ad came.
package com.adwo.adsdk;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class ErrorCode extends StandInAdView.Reason {
	ErrorCode(String reason) {
		super(reason);
	}
}
