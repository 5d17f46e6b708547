package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/**
 * Each built-in network's adapter serves the banner through its SDK stand-in, from the game's
 * start: its ad shows and its outcome is reported. One run a network, so that no earlier layout
 * is left to answer.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdNetworksTest {
	/** Type, what its view shows, the code reported: WQ and TestView never answer, so the timeout reports -1. */
	@ParameterizedRobolectricTestRunner.Parameters(name = "type {0}")
	public static List<Object[]> networks() {
		return Arrays.asList(new Object[][] {
				{ 12, "Baidu k12", "1" }, { 8, "AdChina k8", "1" }, { 14, "AdMob k14", "1" },
				{ 10, "AdTouch com.zenbetec.mortalskies", "1" }, { 11, "Adwo k11", "1" },
				{ 5, "Casee k5", "1" }, { 7, "Domob k7", "1" }, { 21, "InMobi k21", "1" },
				{ 13, "LmMob k13", "1" }, { 28, "MobiSage k28", "1" }, { 33, "Mobwin k33", "1" },
				{ 99, "TestView", "-1" }, { 27, "Tinmoo k27", "1" }, { 4, "Wiyun k4", "1" },
				{ 26, "Wq k26", "-1" }, { 3, "Youmi k3", "1" }, { 36, "Youyu k36", "1" } });
	}

	private final int type;
	private final String shown;
	private final String code;

	public AdNetworksTest(int type, String shown, String code) {
		this.type = type;
		this.shown = shown;
		this.code = code;
	}

	@Test
	public void theNetworksAdShowsInTheBannerAndItsOutcomeIsReported() throws IOException {
		// A timeout above 10 s keeps Baidu's next config away; fastTimeout cuts the wait to 5 s.
		Driver driver = new Driver();
		driver.start(AdBannerTest.data("config.timeout=12000\nconfig.fastTimeout=1\nration.1.type=" + type
				+ "\nration.1.name=n" + type + "\nration.1.key=k" + type + "\nration.1.key2=p" + type + "\n")).frames(60);
		assertTrue(driver.screen(), driver.screen().matches("(?s).*\nbanner: \\d+x\\d+ \\w+: " + shown + "\n.*"));
		List<String> reports = AdBannerTest.received("report");
		assertEquals(reports.toString(), 1, reports.size());
		assertTrue(reports.get(0), reports.get(0).matches(".*\"ty\":" + type + ",.*\"code\":\"" + code + "\".*"));
	}
}
