// Stand-in for the mediation's test SDK view (TestAdView): it has no listener and no id, and shows
// its one line at once.
package com.bpo.eldato.mj.thirdjar;

import android.content.Context;
import android.util.AttributeSet;

public class TestAdView extends StandInAdView {
	public TestAdView(Context context, AttributeSet attrs) {
		super(context);
		show("TestView");
	}
}
