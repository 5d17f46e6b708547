/*
 * Clears the views shown before the given ad view, using the layout that the adapters last stored
 * in the static reference.
 */
package com.mj;

import android.view.ViewGroup;

public final class RefreshTask implements Runnable {

	final BaseAdapter adapter;

	ViewGroup group;

	public RefreshTask(BaseAdapter baseadapter, ViewGroup viewgroup) {
		adapter = baseadapter;
		group = viewgroup;
	}

	public final void run() {
		adapter.removePreviousViews(adapter.layoutRef.get(), group);
	}
}
