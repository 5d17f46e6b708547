package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level data spawns each record once the scroll reaches it, the last record of a level included,
 * and every built-in level holds records.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {

	@Test
	public void everyRecordSpawnsTheLastOneIncluded() {
		new Driver().start();
		GameManager manager = GameManager.sharedDirector();
		for (int[] level : manager.LevelsGroundEnemies) {
			assertEquals(true, level[1] > 0);
		}
		manager.Level = 1;
		manager.InitGame();
		// Ground enemies take their sprites from the game scene's sheets.
		GameScene.scene();
		Arrays.fill(manager.LevelsGroundEnemies[0], 0);
		System.arraycopy(new int[] { 100, 600, 0, 0, 0, 0, 200, 800, 1, 0, 0, 0 }, 0, manager.LevelsGroundEnemies[0], 0, 12);
		for (int pos = 0; pos <= 1000; pos++) {
			manager.CreateGroundEnemies(pos);
			assertEquals(pos < 560 ? 0 : pos < 760 ? 1 : 2, manager.mGroundEnemyList.size());
		}
	}
}
