package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import android.view.ViewGroup;

import com.eldato.android.EldatoLayout;
import com.eldato.android.EldatoListener;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The banner's ads, from the game's start, served by the ad server stand-in: the house exchange
 * ad, failing over, clicks, clean() and the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	private static final String HOUSE_AD = " MjExchangeView: 空中英雄：新关卡免费下载\n";

	private final Driver driver = new Driver();

	/** What the ad server received of this kind, oldest first. */
	static List<String> received(String kind) {
		List<String> got = Driver.adServer.received();
		got.removeIf(request -> !request.startsWith(kind + " "));
		return got;
	}

	@Test
	public void theHouseAdShowsInTheBannerAndItsImpressionIsReported() {
		driver.start().frames(60);
		assertTrue(driver.screen(), driver.screen().contains(HOUSE_AD));
		// The ration names no app key, so the exchange asks with the manifest's.
		assertTrue(received("exchange").get(0).contains("\"k\":\"mortalskies-app\",\"exchangeid\":\"house\""));
		assertEquals(List.of("image house.png"), received("image"));
		List<String> reports = received("report");
		assertEquals(1, reports.size());
		assertTrue(reports.get(0), reports.get(0).matches(".*\"ty\":1,.*\"consumeAppid\":\"skyheroes\".*\"code\":\"1\".*"));
	}

	@Test
	public void aRationWithoutAdapterFailsAndTheNextOneShows() {
		driver.start("stubs/server/failover.properties").frames(60);
		List<String> reports = received("report");
		assertEquals(2, reports.size());
		assertTrue(reports.get(0), reports.get(0).matches(".*\"ty\":98,.*\"code\":\"0\".*"));
		assertTrue(reports.get(1), reports.get(1).matches(".*\"ty\":1,.*\"code\":\"1\".*"));
		assertTrue(driver.screen(), driver.screen().contains(HOUSE_AD));
	}

	@Test
	public void aRationWithAnEmptyKeyFailsAndTheNextNetworkShows() {
		driver.start("stubs/server/emptykey.properties").frames(60);
		List<String> reports = received("report");
		assertEquals(2, reports.size());
		assertTrue(reports.get(0), reports.get(0).matches(".*\"ty\":21,.*\"code\":\"0\".*"));
		assertTrue(reports.get(1), reports.get(1).matches(".*\"ty\":11,.*\"code\":\"1\".*"));
		assertTrue(driver.screen(), driver.screen().contains(" AdwoAdView: Adwo adwo-app\n"));
	}

	/** A data file for the ad server that holds these lines. */
	static String data(String lines) throws IOException {
		Path data = Files.createTempFile("rations", ".properties");
		data.toFile().deleteOnExit();
		return Files.writeString(data, lines).toString();
	}

	/** Casee's view joins the banner when asked, so two failed ones are there when Adwo's shows. */
	@Test
	public void theViewsOfFailedNetworksLeaveTheBannerToTheOneThatShows() throws IOException {
		driver.start(data("config.timeout=30000\nration.1.type=5\nration.1.key=\nration.2.type=5\nration.2.key=\n"
				+ "ration.3.type=11\nration.3.key=adwo-app\n")).frames(60);
		assertTrue(driver.screen(), driver.screen().matches("(?s).*\nbanner: \\d+x\\d+ AdwoAdView: Adwo adwo-app\n.*"));
	}

	/** A network's view, kept from one request to the next, is built anew for a new activity. */
	@Test
	public void aNetworksViewBelongsToTheActivityThatShowsIt() throws IOException {
		for (int type : new int[] { 7, 8, 14 }) {
			String rations = data("config.timeout=30000\nration.1.type=" + type + "\nration.1.key=k" + type + "\n");
			new Driver().start(rations).frames(60);
			Driver next = new Driver().start(rations);
			next.frames(60);
			ViewGroup banner = (ViewGroup) Driver.find(next.activity().getWindow().getDecorView(), EldatoLayout.class);
			assertEquals(next.screen(), next.activity(), ((ViewGroup) banner.getChildAt(0)).getChildAt(0).getContext());
		}
	}

	/** Sets a host listener on the banner that notes each call in calls. */
	private void listen(StringBuilder calls) {
		((EldatoLayout) Driver.find(driver.activity().getWindow().getDecorView(), EldatoLayout.class))
				.setEldatoListener(new EldatoListener() {
					public void onRequestAd() {
						calls.append("request ");
					}

					public void onImpressionAd() {
						calls.append("impression ");
					}

					public void onClickAd() {
						calls.append("click ");
					}
				});
	}

	@Test
	public void aClickCountsOnceInItsTimeRangeOpensTheLinkAndCleanStopsTheAds() {
		driver.start();
		StringBuilder calls = new StringBuilder();
		listen(calls);
		driver.frames(60);
		driver.command("tap banner");
		driver.command("tap banner");
		assertEquals("request impression click ", calls.toString());
		List<String> clicks = received("click");
		assertEquals(1, clicks.size());
		assertTrue(clicks.get(0), clicks.get(0).contains("\"ty\":1"));
		assertEquals("http://games.examplead.example/skyheroes",
				shadowOf(driver.activity()).getNextStartedActivity().getDataString());

		EldatoLayout.clean();
		int requests = Driver.adServer.received().size();
		driver.frames(40 * 60);
		assertEquals(requests, Driver.adServer.received().size());
	}

	/** The plugin's router config, entry 1 of the plugin folder, names no host listener. */
	@Test
	public void thePluginsRouterConfigTakesThePlaceOfTheBuiltInOne() {
		driver.start("stubs/server/ads.properties", "src/test/resources/plugin");
		StringBuilder calls = new StringBuilder();
		listen(calls);
		driver.frames(60);
		assertTrue(driver.screen(), driver.screen().contains(HOUSE_AD));
		assertEquals("", calls.toString());
	}

	@Test
	public void theUpdatePromptsYesMarksTheUpdateAsNeeded() {
		driver.start("stubs/server/update.properties").frames(10);
		assertTrue(driver.screen(), driver.screen().contains("dialog: 更新提示 新版本已发布，是否更新？ [是] [否]"));
		driver.command("button 是");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(driver.activity().getSharedPreferences("clientSdkConfig", Context.MODE_PRIVATE)
				.getBoolean("needUpdate", false));
	}

	/** An exchange answer that lacks a key, or is not 200, is a failure: nothing shows. */
	@Test
	public void exchangeAnswersWithAMissingKeyOrNot200AreReportedAsFailures() {
		driver.start("stubs/server/faults.properties").frames(120);
		List<String> reports = received("report");
		assertEquals(2, reports.size());
		for (String report : reports) {
			assertTrue(report, report.contains("\"code\":\"0\""));
		}
		assertTrue(driver.screen(), driver.screen().contains("banner: 320x0 empty"));
	}

	/** An exchange ad whose picture link is not a URL shows its text without the picture. */
	@Test
	public void anExchangeAdWithABadPictureLinkShowsItsText() throws IOException {
		driver.start(data("config.timeout=30000\nration.1.type=1\nration.1.key2=nopic\nexchange.nopic.adshowtext=空中英雄\n"
				+ "exchange.nopic.adshowpic=nopic://house\nexchange.nopic.adlink=http://games.examplead.example/skyheroes\n"
				+ "exchange.nopic.mjlogo=house.png\nexchange.nopic.consumeAppid=skyheroes\nexchange.nopic.consumeUserid=house-user\n"))
				.frames(60);
		assertTrue(driver.screen(), driver.screen().contains(" MjExchangeView: 空中英雄\n"));
		List<String> reports = received("report");
		assertEquals(1, reports.size());
		assertTrue(reports.get(0), reports.get(0).contains("\"code\":\"1\""));
	}
}
