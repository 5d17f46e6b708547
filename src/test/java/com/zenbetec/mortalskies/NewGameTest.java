package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * New Game leads through the plane, its configuration and the level to the briefing and the
 * mission; only finished levels and the one after them can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
	private Driver driver;

	@Before
	public void startGame() {
		driver = new Driver().start();
		driver.frames(300);
	}

	private void expect(String scene) {
		driver.frames(10);
		assertTrue(driver.screen(), driver.screen().contains("  " + scene + " "));
	}

	@Test
	public void newGameLeadsThroughPlaneConfigurationAndLevelToTheMission() {
		GameManager.sharedDirector().Score = 1234;
		driver.tap(160, 440);
		expect("ChoosePlaneScene");
		driver.tap(240, 450);
		expect("ConfigurePlaneScene");
		driver.tap(240, 450);
		expect("ChooseLevelScene");
		driver.tap(240, 450);
		expect("LevelInfoScene");
		assertEquals(1, GameManager.sharedDirector().Level);
		assertEquals(0, GameManager.sharedDirector().Score);
		driver.tap(160, 240);
		expect("GameScene");
		assertNotNull(GameManager.sharedDirector().GameScenePtr);
	}

	@Test
	public void onlyLevelsUpToOnePastTheBestFinishedCanBeChosen() {
		GameManager.sharedDirector().LevelFinished = 1;
		driver.tap(160, 440);
		driver.tap(240, 450);
		driver.tap(240, 450);
		expect("ChooseLevelScene");
		// Rows run down from y 90 (level 1) in steps of 40.
		driver.tap(160, 170);
		assertEquals(1, GameManager.sharedDirector().Level);
		driver.tap(160, 130);
		assertEquals(2, GameManager.sharedDirector().Level);
	}
}
