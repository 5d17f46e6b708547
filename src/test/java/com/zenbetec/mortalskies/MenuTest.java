/*
 * Each test starts a fresh Driver, waits 300 frames for the menu, then taps in game coordinates
 * and reads the scene dump that screen() returns. The item in front is told by the rect of the
 * label that sits at the carousel's centre at full opacity. openAndReturn combines the two: it
 * turns until the item is in front, opens it, checks that its scene shows, then goes back and
 * checks that the same item is still centred.
 */
package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game starts through its launcher activity to the main menu, whose carousel and buttons open
 * each screen and come back, driven as ./play drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The rect each menu label has in the scene dump identifies that item, since the dump shows no
	 * label text.
	 */
	static final String NEW_GAME = "(30,189,117,21)", HIGH_SCORES = "(18,211,139,21)",
			ACHIEVEMENTS = "(0,232,167,20)", OPTIONS = "(147,189,97,21)", HELP = "(192,92,59,21)";
	/**
	 * Only a label at x 160, with y from 40 to 49 and opacity 255, counts as the centre one; group
	 * 1 captures its rect.
	 */
	private static final Pattern CENTRE = Pattern.compile("rect=(\\S+) pos=\\(160,4\\d\\) scale=\\S+ opacity=255");

	private Driver driver;

	@Before
	public void startGame() {
		driver = new Driver().start();
		driver.frames(300);
	}

	/** The label drawn at the centre of the carousel, at full size and opacity. */
	private String centre() {
		String screen = driver.screen();
		assertTrue(screen, screen.contains("  MenuScene"));
		Matcher m = CENTRE.matcher(screen);
		assertTrue(screen, m.find());
		return m.group(1);
	}

	private void openAndReturn(String item, String scene) {
		// Each tap on the right arrow turns the carousel one step, so this ends once the item
		// comes round, at most one full turn later.
		while (!centre().equals(item)) {
			driver.tap(270, 440);
		}
		driver.tap(160, 440);
		// The 30 frames let the scene change finish before the dump is read.
		driver.frames(30);
		assertTrue(driver.screen(), driver.screen().contains("  " + scene + " "));
		driver.tap(80, 450);
		driver.frames(30);
		assertEquals(item, centre());
	}

	@Test
	public void startsToTheMainMenuWithNewGameInTheCentre() {
		assertEquals(NEW_GAME, centre());
		assertTrue(driver.screen().contains("banner: "));
		// The game's view is the largest 2:3 box on the display (320x470 here), centred on it.
		View game = Driver.find(driver.activity().getWindow().getDecorView(), CCGLSurfaceView.class);
		View frame = (View) game.getParent();
		// The width follows from the frame's height: a 470-high frame gives round(313.33) = 313,
		// and a 320-wide frame then puts the left edge at (320 - 313) / 2 = 3.
		assertEquals(Math.round(frame.getHeight() * 2 / 3f), game.getWidth());
		assertEquals((frame.getWidth() - game.getWidth()) / 2, game.getLeft());
	}

	@Test
	public void nextAndPrevTurnTheCarouselInMenuOrder() {
		// New Game appears at both ends because five steps to the right bring the carousel full
		// circle.
		String[] order = { NEW_GAME, HIGH_SCORES, ACHIEVEMENTS, OPTIONS, HELP, NEW_GAME };
		for (int i = 1; i < order.length; i++) {
			driver.tap(270, 440);
			assertEquals(order[i], centre());
		}
		// Stepping left from index 4 down to 0 walks the same order backwards.
		for (int i = order.length - 2; i >= 0; i--) {
			driver.tap(50, 440);
			assertEquals(order[i], centre());
		}
	}

	@Test
	public void theCentreItemOpensItsScreenAndATapThereReturns() {
		openAndReturn(HIGH_SCORES, "HighScoresScene");
		openAndReturn(ACHIEVEMENTS, "AchievementsScene");
		openAndReturn(OPTIONS, "OptionsScene");
		openAndReturn(HELP, "HelpScene");
	}

	@Test
	public void theStoreButtonOpensTheStoreAndItsBackButtonReturns() {
		driver.tap(250, 370);
		driver.frames(30);
		assertTrue(driver.screen(), driver.screen().contains("  InAppStoreScene "));
		driver.tap(80, 450);
		driver.frames(30);
		assertEquals(NEW_GAME, centre());
	}
}
