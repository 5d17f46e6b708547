// Stand-in for the PlayHaven SDK's PHAPIRequest: the base of the content request and its delegate.
package com.playhaven.src.common;

import org.json.JSONObject;

public class PHAPIRequest {
	public interface PHAPIRequestDelegate {
		void requestFailed(PHAPIRequest request, Exception e);
		void requestSucceeded(PHAPIRequest request, JSONObject response);
	}
}
