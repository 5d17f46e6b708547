/*
 * Checks, under Robolectric, that a banner layout built in a live activity gets a router as its
 * first child whose parsed configuration holds the expected API groups and listener name mappings,
 * and that the router has already built its ad view from that configuration. The test method reads
 * the router's configuration once, and assertEntry checks one group at a time against a class, a
 * method and a flat list of parameter type and index pairs.
 */
package com.eldato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldato.android.config.ApiEntry;
import com.eldato.android.config.ApiGroup;
import com.eldato.android.config.ParamSpec;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner starts its router, which reads its built-in configuration into the groups it looks
 * up: the two MjLayout constructors, the listener and its setter, and the listener names.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterConfigTest {

	@Test
	public void bannerRouterReadsItsBuiltInConfiguration() {
		// setup() moves the activity through create, start and resume, so the banner is built on a
		// fully started context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EldatoLayout banner = new EldatoLayout(activity);
		// The cast needs the router to be the banner's first child; any other view at index 0
		// throws ClassCastException.
		EldatoRouter router = (EldatoRouter) banner.getChildAt(0);
		java.util.Map groups = router.configuration.getApiConfigs();

		assertEntry(groups, "mj.AdView.constructor.code", "com.mj.MjLayout", "",
				Activity.class, 103, String.class, 104, RelativeLayout.class, 102);
		assertEntry(groups, "mj.AdView.constructor.xml", "com.mj.MjLayout", "",
				android.content.Context.class, 100, AttributeSet.class, 101, RelativeLayout.class, 102);
		assertEntry(groups, "mj.AdView.AdViewListener", "com.mj.MjInterface", "", InvocationHandler.class, 10);
		assertEntry(groups, "mj.AdView.setAdViewListener", "com.mj.MjLayout", "setMjInterface");
		// The listener name mappings are checked through the configuration's text form, and each
		// assertion passes the whole text as its message so a failure shows what was read.
		String text = router.configuration.toString();
		assertTrue(text, text.contains("mj.onRequestAd=onRequestAd"));
		assertTrue(text, text.contains("mj.onImpressionAd=onImpressionAd"));
		assertTrue(text, text.contains("mj.onClickAd=onClickAd"));
		// The built-in configuration builds the ad view.
		assertTrue(router.adView instanceof com.mj.MjLayout);
	}

	/**
	 * params is read in pairs, type then index: Activity.class, 103, String.class, 104,
	 * RelativeLayout.class, 102 means three parameters. An odd-length array loses its last item to
	 * the integer division, and a key absent from groups gives a NullPointerException at the cast.
	 */
	private static void assertEntry(java.util.Map groups, String key, String className, String method, Object... params) {
		List entries = ((ApiGroup) groups.get(key)).getEntries();
		// Each checked group must hold exactly one entry.
		assertEquals(1, entries.size());
		ApiEntry entry = (ApiEntry) entries.get(0);
		assertEquals(className, entry.getClassName());
		assertEquals(method, entry.getMethodName());
		List specs = entry.getParameters();
		assertEquals(params.length / 2, specs.size());
		for (int i = 0; i < specs.size(); i++) {
			ParamSpec spec = (ParamSpec) specs.get(i);
			assertEquals(params[2 * i], spec.getType());
			assertEquals(params[2 * i + 1], spec.getIndex());
		}
	}
}
