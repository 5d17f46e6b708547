package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Options change the settings at once, weigh a high difficulty more, and keep them for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Test
	public void settingsApplyAtOnceAndAreKept() {
		Driver driver = new Driver().start();
		driver.frames(300);
		for (int i = 0; i < 3; i++) {
			driver.tap(270, 440);
		}
		driver.tap(160, 440);
		driver.frames(10);
		// The difficulty row's right arrow, three times from 50; then effects off.
		for (int i = 0; i < 3; i++) {
			driver.tap(275, 390);
		}
		driver.tap(160, 140);
		assertEquals(80, GameManager.sharedDirector().Difficulty);
		assertEquals(83, GameManager.sharedDirector().DifficultyWeighted);

		new Driver().start();
		assertEquals(83, GameManager.sharedDirector().DifficultyWeighted);
		assertFalse(GameManager.sharedDirector().FXSound);
	}
}
