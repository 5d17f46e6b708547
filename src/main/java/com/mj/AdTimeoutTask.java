/*
 * Watches one sent ad request and decides what the layout does next. When the layout is shown and
 * the screen is on, it polls shared AdSettings flags once a second. A raised cache flag or a load
 * count of -1 moves straight to the next request. A load count of 1 shows the default view and
 * refetches the config. Running out of seconds reports a failure impression. Otherwise it only
 * schedules a request after the configured timeout. Each exit clears the cache flag and the load
 * count, so the next task starts from a clean state.
 */
package com.mj;

import android.util.Log;

import com.mj.config.AdSettings;
import com.mj.config2.Constants;

final class AdTimeoutTask implements Runnable {
	final MjLayout layout;
	MjLayout adLayout;

	public AdTimeoutTask(MjLayout mjlayout, MjLayout adlayout) {
		layout = mjlayout;
		adLayout = adlayout;
	}

	public void run() {
		
		try {
			if (layout.viewShown && layout.screenOn){
				
				// The timeout is in milliseconds and becomes whole seconds minus two, e.g. 30000
				// gives 28; fastTimeout cuts it to 5 when no rotation is pending.
				int timeout = AdSettings.getInstance().getTimeout() / 1000 - 2;
				if (layout.config.fastTimeout == 1 && !layout.rotationPending ){
					timeout = 5;
				}
				int i = 0;
				do {
					// The count rises before each sleep, so a timeout of 28 allows 27 sleeps; a
					// timeout of 1 or less fails on the first pass without waiting.
					if (++i >= timeout)
					{
						Log.d(Constants.sdkVersionName, String.format("request %s successfully, no callback during %s ms",AdSettings.networkNames.get(adLayout.currentRation!=null? adLayout.currentRation.type:-1),AdSettings.getInstance().getTimeout()));
						layout.reportImpression(Constants.failureCode, 
								new StringBuilder(String.valueOf(adLayout.currentRation!=null? adLayout.currentRation.name:null)).append(" no call back").toString(), 
								adLayout.currentRation!=null? adLayout.currentRation.type:-1);
						layout.currentAdapter.setAutoRefresh(false);
						layout.scheduleAdRequest(0L);
						return;
					}
					Thread.sleep(1000L);
					if (AdSettings.getInstance().isCacheEnabled()) {
						Log.d(Constants.sdkVersionName, String.format("handle %s with exception, next",AdSettings.networkNames.get(adLayout.currentRation!=null? adLayout.currentRation.type:"")));
						layout.reportRequest("0", 
								"request AD with exception"
								);
						layout.currentAdapter.setAutoRefresh(false);
						layout.scheduleAdRequest(0L);
						return ;
					}
					if (AdSettings.getInstance().getLoadCount() == -1) {
						layout.currentAdapter.setAutoRefresh(false);
						layout.scheduleAdRequest(0L);
						return ;
					}
				} while (AdSettings.getInstance().getLoadCount() != 1);
				// The loop only ends this way once the load count reaches 1; type 12 refetches 10
				// seconds sooner than the others.
				int refetchDelay = AdSettings.getInstance().getTimeout();
				if (layout.currentRation.type == 12)
					refetchDelay -= 10000;
				layout.showDefaultNoRetry();
				layout.currentAdapter.setAutoRefresh(false);
				layout.fetchConfig(refetchDelay);
				return ;
			}
			layout.scheduleAdRequest(AdSettings.getInstance().getTimeout());
			return ;
		} catch (Throwable throwable) {
			try {
				layout.scheduleAdRequest(0L);
			} catch (Exception exception) {
			}
			return ;
		} finally {
			AdSettings.getInstance().setCacheEnabled(false);
			AdSettings.getInstance().setLoadCount(0);
		}
	}
}
