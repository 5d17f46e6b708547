package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

/**
 * The banner's ads through the downloaded ad modules of stubs/modules, installed as ./play
 * --modules installs them: each network's invoke drives its SDK stand-in from its module config.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdModuleTest {
	private static final Pattern REPORT = Pattern.compile("\"ty\":(\\d+),\"code\":\"(-?\\d)\"");

	/**
	 * Type, the id of a ration of that type served first (null: none), the id of the next one, and
	 * what the ad server gets (type:code of each report) and the banner shows (null: nothing).
	 */
	private static final String[][] NETWORKS = {
		{ "2", "", "smartad-app", "2:0 2:1", "SmartAd smartad-app" },
		// Youmi's module sets its id up once per layout, with the first ration's.
		{ "3", null, "youmi-app", "3:1", "Youmi youmi-app" },
		{ "4", "", "wiyun-res", "4:0 4:1", "Wiyun wiyun-res" },
		{ "5", "", "casee-id", "5:0 5:1", "Casee casee-id" },
		{ "6", "", "wooboo-pid", "6:0 6:1", "Wooboo wooboo-pid" },
		{ "7", "", "domob-pid", "7:0 7:1", "Domob domob-pid" },
		{ "8", "", "adchina-space", "8:0 8:1", "AdChina adchina-space" },
		{ "9", "", "vpon-key", "9:0 9:1", "Vpon vpon-key" },
		{ "10", "", "adtouch-app", "10:0 10:1", "AdTouch adtouch-app" },
		{ "11", "", "adwo-pid", "11:0 11:1", "Adwo adwo-pid" },
		{ "12", "", "baidu-sid", "12:0 12:1", "Baidu baidu-sid" },
		{ "13", "", "lmmob-key", "13:0 13:1", "LmMob lmmob-key" },
		{ "14", "", "admob-unit", "14:0 14:1", "AdMob admob-unit" },
		{ "15", "", "mm-apid", "15:0 15:1", "Millennial mm-apid" },
		{ "16", "", "airad-app", "16:0 16:1", "AirAD airad-app" },
		{ "17", "", "lsense-app", "17:0 17:1", "Lsense lsense-app" },
		{ "18", "", "appmedia-aid", "18:0 18:1", "AppMedia appmedia-aid" },
		{ "21", "", "inmobi-app", "21:0 21:1", "InMobi inmobi-app" },
		{ "22", "", "gs-app", "22:0 22:1", "Greystripe gs-app" },
		{ "23", "", "mdotm-pid", "23:0 23:1", "MdotM mdotm-pid" },
		{ "24", "", "zestadz-client", "24:0 24:1", "ZestADZ zestadz-client" },
		// Smaato's ids are a publisher and an ad space number; 0 is none.
		{ "25", "0", "1234", "25:0 25:1", "Smaato 1234/1234" },
		// CommonInvoke: Youyu's view joins the banner at once, Tinmoo's once it has its ad, Mobwin
		// calls back with no arguments, and WQ has no listener, so the timeout ends its request.
		{ "36", "", "youyu-key", "36:0 36:1", "Youyu youyu-key" },
		{ "27", null, "tinmoo-key", "27:1", "Tinmoo tinmoo-key" },
		{ "33", null, "mobwin-app", "33:1", "Mobwin mobwin-app" },
		{ "26", null, "wq-app", "26:-1", null },
	};

	@Parameters(name = "type {0}")
	public static Collection<String[]> networks() {
		return Arrays.asList(NETWORKS);
	}

	private final String type, failingId, id, reported, shown;

	public AdModuleTest(String type, String failingId, String id, String reported, String shown) {
		this.type = type;
		this.failingId = failingId;
		this.id = id;
		this.reported = reported;
		this.shown = shown;
	}

	@Test
	public void theNetworksModuleShowsItsAdOrReportsItsFailure() throws IOException {
		StringBuilder rations = new StringBuilder("config.timeout=12000\nconfig.fastTimeout=1\n");
		if (failingId != null) {
			rations.append("ration.1.type=" + type + "\nration.1.key=" + failingId + "\nration.1.key2=" + failingId + "\n");
		}
		rations.append("ration.2.type=" + type + "\nration.2.key=" + id + "\nration.2.key2=" + id + "\n");
		Driver driver = new Driver().start(AdBannerTest.data(rations.toString()), "stubs/modules");
		for (int i = 0; i < 20 && reports().size() < reported.split(" ").length; i++) {
			driver.frames(10);
		}
		driver.frames(10);
		assertEquals(reported, String.join(" ", reports()));
		String screen = driver.screen();
		assertTrue(screen, shown == null ? screen.contains("banner: 320x0 empty") : screen.contains(": " + shown + "\n"));
	}

	/** Type:code of each report the ad server got, oldest first. */
	private static List<String> reports() {
		List<String> reports = new ArrayList<String>();
		for (String request : AdBannerTest.received("report")) {
			Matcher m = REPORT.matcher(request);
			if (m.find()) {
				reports.add(m.group(1) + ":" + m.group(2));
			}
		}
		return reports;
	}
}
