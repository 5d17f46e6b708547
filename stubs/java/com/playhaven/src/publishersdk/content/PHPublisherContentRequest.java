// Stand-in for the PlayHaven SDK's PHPublisherContentRequest: a service with no account has no
// content, so send() answers the delegate with requestFailed.
package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import com.playhaven.src.common.PHAPIRequest;

public class PHPublisherContentRequest extends PHAPIRequest {
	public interface PHPublisherContentRequestDelegate extends PHAPIRequest.PHAPIRequestDelegate {
		void willGetContent(PHPublisherContentRequest request);
		void willDisplayContent(PHPublisherContentRequest request, PHContent content);
		void didDisplayContent(PHPublisherContentRequest request, PHContent content);
		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);
	}

	public enum PHDismissType {
	}

	public PHPublisherContentRequestDelegate delegate;
	public String placement;
	private boolean overlayImmediately;

	public PHPublisherContentRequest(Activity activity, PHPublisherContentRequestDelegate delegate) {
		this.delegate = delegate;
	}

	public void setOverlayImmediately(boolean overlay) {
		overlayImmediately = overlay;
	}

	/** Answers at once, on the caller's thread. */
	public void send() {
		delegate.requestFailed(this, new Exception("no content"));
	}
}
