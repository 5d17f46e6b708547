package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Achievements reach their tiers from their counters, are counted at or above a tier, and show as
 * stars on the achievements screen, which clears the news.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	@Test
	public void killsReachBronzeAndAreCountedAtOrAboveATier() {
		new Driver().start().frames(300);
		MSAchievement achievements = GameManager.sharedDirector().UserAchievement;
		for (int i = 0; i < 249; i++) {
			achievements.IncreaseCurrentKills();
		}
		assertFalse(achievements.HasNewAchievement());
		achievements.IncreaseCurrentKills();
		assertTrue(achievements.HasNewAchievement());
		assertEquals(1, achievements.NrAchievements(EAchievementColor.EBronze));
		assertEquals(0, achievements.NrAchievements(EAchievementColor.ESilver));
		assertEquals(9, achievements.NrAchievements(EAchievementColor.ENone));
		assertFalse(achievements.HasAllAchievements(EAchievementColor.EBronze));
	}

	@Test
	public void theBoughtLazyAchieverShowsEveryAchievementGold() {
		Driver driver = new Driver().start();
		// The splash made the manager; the menu, built next, unlocks them.
		GameManager.sharedDirector().lazyachieverboughed = true;
		driver.frames(300);
		driver.tap(270, 440);
		driver.tap(270, 440);
		driver.tap(160, 440);
		driver.frames(10);
		String screen = driver.screen();
		assertEquals(screen, 9, screen.split("stars.png \"222\"", -1).length - 1);
		assertTrue(GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.EGold));
		assertFalse(GameManager.sharedDirector().UserAchievement.HasNewAchievement());
	}
}
