/*
 * Runs the layout's refresh, holding the layout only weakly, so a layout that has been collected
 * is skipped.
 */
package com.mj;

import java.lang.ref.WeakReference;

final class LayoutRefreshTask implements Runnable {
	private WeakReference layoutRef;

	public LayoutRefreshTask(MjLayout mjlayout) {
		layoutRef = new WeakReference(mjlayout);
	}

	public final void run() {
		MjLayout mjlayout = (MjLayout) layoutRef.get();
		if (mjlayout != null)
			mjlayout.handleRefresh();
	}
}
