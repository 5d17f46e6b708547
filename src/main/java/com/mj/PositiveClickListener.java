package com.mj;

import android.content.DialogInterface;

import com.mj.config.DexManager;

/**
 * 是 in the update prompt: marks the update as needed.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
	final MjLayout layout;

	PositiveClickListener(MjLayout mjlayout) {
		layout = mjlayout;
	}

	public final void onClick(DialogInterface dialog, int which) {
		DexManager.markNeedUpdate(layout.getContext());
	}
}
