// Stand-in for the Casee SDK's CaseeAdView and its AdListener: built, it asks for an ad for the id it
// is given and answers the listener with onReceiveAd or onFailedToReceiveAd. It does not refresh.
package cn.casee.adsdk;

import android.content.Context;

import com.bpo.eldato.mj.thirdjar.StandInAdView;

public class CaseeAdView extends StandInAdView {
	public interface AdListener {
		void onFailedToReceiveAd(CaseeAdView view);
		void onFailedToReceiveRefreshAd(CaseeAdView view);
		void onReceiveAd(CaseeAdView view);
		void onReceiveRefreshAd(CaseeAdView view);
	}

	private AdListener listener;

	/** testMode, the refresh interval and the last flag do not change what the stand-in serves. */
	public CaseeAdView(Context context, String id, boolean testMode, int refreshMillis,
			int backgroundColor, int textColor, boolean flag) {
		super(context);
		setBackgroundColor(backgroundColor);
		setTextColor(textColor);
		fetchAd("Casee", () -> id, () -> listener.onReceiveAd(this),
				reason -> listener.onFailedToReceiveAd(this));
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}
}
