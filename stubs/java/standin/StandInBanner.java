// Not an SDK class: the base of the ad network SDK stand-ins' banner views. Asked for an ad, a
// stand-in answers about a second later on the main thread: an ad for a non-empty id while the device
// is online (network state from Android's ConnectivityManager), shown as one line naming the network
// and the id, else a failure with its reason.
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class StandInBanner<L> extends FrameLayout {
	private final String network;
	/** The ad's one line of text; empty until an ad arrives. */
	protected final TextView line;
	/** The SDK's listener: the answer goes to the one set when it comes. */
	protected L listener;

	protected StandInBanner(Context context, String network) {
		super(context);
		this.network = network;
		line = new TextView(context);
		addView(line);
	}

	/** Sets the listener; setting one (not null) asks for an ad for id. */
	protected final void listenAndAsk(L l, String id) {
		listener = l;
		if (l != null) {
			requestAd(id);
		}
	}

	/** Asks for an ad for id; answer follows on the main thread about a second later. */
	protected final void requestAd(final String id) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				String reason = failureReason(id);
				if (reason == null) {
					line.setText(network + " ad for " + id);
				}
				if (listener != null) {
					answer(reason);
				}
			}
		}, 1000);
	}

	private String failureReason(String id) {
		if (id == null || id.length() == 0) {
			return "no id";
		}
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? null : "offline";
	}

	/** Tells the listener, which is set: reason is null for an ad, else why there is none. */
	protected abstract void answer(String reason);
}
