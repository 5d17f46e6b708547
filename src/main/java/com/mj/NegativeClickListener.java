package com.mj;

import android.content.DialogInterface;

/**
 * 否 in the update prompt: closes it.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {
	final MjLayout layout;

	NegativeClickListener(MjLayout mjlayout) {
		layout = mjlayout;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
