// Stand-in for the PlayHaven SDK's PHPublisherOpenRequest: the session-open call, which sends nothing.
package com.playhaven.src.publishersdk.open;

import android.content.Context;

public class PHPublisherOpenRequest {
	public PHPublisherOpenRequest(Context context) {
	}

	public void send() {
	}
}
