package com.mj;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mj.anim.SlideAnimation;

/**
 * Puts a network's ad view into the layout's container in place of the older ones, sliding it in.
 * Runs on the layout's handler.
 */
public final class ViewUpdateTask implements Runnable {
	final MjLayout layout;
	final ViewGroup view;

	/** type is the network's type id. */
	public ViewUpdateTask(MjLayout mjlayout, ViewGroup viewgroup, int type) {
		layout = mjlayout;
		view = viewgroup;
	}

	@SuppressWarnings("deprecation")
	public final void run() {
		RelativeLayout container = layout.layoutRef.get();
		if (container == null) {
			return;
		}
		if (view.getParent() != container) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		BaseAdapter.removePreviousViews(layout, view);
		view.startAnimation(new SlideAnimation().createSlideIn(container.getResources().getDisplayMetrics().density));
	}
}
