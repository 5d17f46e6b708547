/*
 * Shows a yes/no update prompt with the layout's update message on the layout's activity. The two
 * button listeners receive the layout so they can act on the answer. Dialogs must be shown on the
 * UI thread, so this runs there.
 */
package com.mj;

import android.app.Activity;
import android.app.AlertDialog;

final class UpdateDialogTask implements Runnable {

	final MjLayout layout;

	UpdateDialogTask(MjLayout mjlayout) {
		layout = mjlayout;
	}

	public final void run() {
		String message = layout.config.updateMessage;
		final Activity activity = layout.activityRef.get();

		AlertDialog alertdialog = (new android.app.AlertDialog.Builder(
				activity)).setIcon(android.R.drawable.btn_star)
				.setTitle("更新提示").setMessage(message)
				.setPositiveButton("是", new PositiveClickListener(layout))
				.setNegativeButton("否", new NegativeClickListener(layout))
				.create();

		alertdialog.show();
	}
}
