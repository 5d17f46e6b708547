package com.zenbetec.mortalskies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Rocket;
import com.zenbetec.mortalskies.EMenuItem.EEnemyType;
import com.zenbetec.mortalskies.EMenuItem.ERocketType;
import com.zenbetec.mortalskies.Enemies.Enemy;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A mission, started as a user starts it (New Game, plane, configuration, level, a tap on the
 * briefing): level 1 is flown and its boss killed on to the next briefing; then the rules of play.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
	private Driver driver;
	private GameManager gm;

	@Before
	public void startMission() {
		driver = new Driver().start();
		driver.frames(300);
		for (int i = 0; i < 3; i++) {
			driver.tap(i == 0 ? 160 : 240, i == 0 ? 440 : 450);
		}
		driver.tap(240, 450);
		driver.tap(160, 240);
		gm = GameManager.sharedDirector();
	}

	private boolean shows(String scene) {
		return driver.screen().contains("  " + scene + " ");
	}

	/** One frame with the finger over aim (game coordinates, origin bottom left), as a player flies. */
	private void flyTo(CGPoint aim) {
		if (aim != null) {
			driver.command("move " + aim.x + " " + (480 - aim.y));
		}
		driver.frames(1);
	}

	/** Under the lowest of the targets in sight, null when none is. */
	private static CGPoint under(Iterable<? extends CCSprite> targets) {
		CCSprite lowest = null;
		for (CCSprite target : targets) {
			if (target.getVisible() && target.getPosition().y < 460
					&& (lowest == null || target.getPosition().y < lowest.getPosition().y)) {
				lowest = target;
			}
		}
		return lowest == null ? null : CGPoint.ccp(lowest.getPosition().x, Math.max(60, lowest.getPosition().y - 70));
	}

	@Test
	public void levelOneIsFlownFromTheBriefing() {
		assertTrue(shows("GameScene"));
		driver.command("down 160 400");
		driver.command("move 60 300");
		driver.frames(40);
		assertEquals(60, gm.PlayerPtr.getPosition().x, 0.01);
		assertEquals(180, gm.PlayerPtr.getPosition().y, 0.01);

		// Shoot down what comes, squadrons first, and fly into the bonus the first squadron
		// destroyed leaves (the newest bonus once the squadron is counted).
		Bonus dropped = null;
		for (int i = 0; i < 4000 && (dropped == null || !dropped.ToBeDeleted); i++) {
			CGPoint aim = under(gm.mEnemyList.stream().filter(e -> e instanceof RotatingEnemy).toList());
			aim = aim != null ? aim : under(gm.mEnemyList);
			flyTo(gm.mBonusList.isEmpty() ? aim : gm.mBonusList.get(0).getPosition());
			if (dropped == null && gm.UserAchievement.CurrentSquadronKills > 0) {
				dropped = gm.mBonusList.get(gm.mBonusList.size() - 1);
			}
		}
		assertTrue(gm.Score > 0);
		assertTrue(gm.Enemie1Destroyed >= 3);
		assertTrue("taken, not fallen off", dropped.ToBeDeleted && dropped.getPosition().y > 0);
		assertFalse(gm.UserAchievement.PuristLevel);
	}

	@Test
	public void killingTheBossLeadsToTheResultsAndOnToLevelTwosBriefing() {
		// Near the level's end, with its records all flown: the boss comes from CreateEnemies.
		gm.GameScenePtr.mBackGroundPos = 8400;
		gm.GroundEnemyIndex = 9990;
		for (int i = 0; i < 3000 && !shows("LevelFinishedScene"); i++) {
			List<BossItem> items = new ArrayList<BossItem>();
			for (Boss boss : gm.mBossList) {
				items.addAll(boss.BossItemList);
			}
			flyTo(under(items));
		}
		assertTrue(shows("LevelFinishedScene"));
		assertEquals(1, gm.Enemie4Destroyed);
		assertEquals(1, gm.LevelFinished);
		long score = gm.Score;
		driver.frames(500);
		assertTrue("the level bonus is added", gm.Score > score);
		// A new achievement (the victory rush) is shown first, then the next briefing.
		driver.tap(160, 240);
		assertTrue(shows("AchievementsScene"));
		driver.tap(160, 240);
		assertTrue(shows("LevelInfoScene"));
		assertEquals(2, gm.Level);
	}

	@Test
	public void losingTheLastLifeEndsTheGameAndReturnsToTheMenu() {
		for (int lives = 2; lives >= 0; lives--) {
			assertFalse(gm.GameOver);
			assertEquals(lives, gm.Lives);
			gm.PlayerPtr.DoDamage(gm.PlayerPtr.mHealth);
			// Past the grace after a lost life.
			driver.frames(190);
		}
		assertTrue(shows("MenuScene"));
		assertNull(gm.GameScenePtr);
	}

	@Test
	public void tiltMovesThePlaneOnlyWithMotionControlOn() {
		float x = gm.PlayerPtr.getPosition().x;
		driver.tilt(-3, 0, 9.5f);
		driver.frames(20);
		assertEquals(x, gm.PlayerPtr.getPosition().x, 0.01);
		gm.MotionControl = true;
		driver.frames(20);
		assertTrue(gm.PlayerPtr.getPosition().x > x + 50);
	}

	private void dropOnPlayer(EBonusType type) {
		Bonus bonus = new Bonus();
		bonus.InitBonus(gm.PlayerPtr.getPosition(), type);
		gm.AddBonus(bonus);
		driver.frames(2);
	}

	@Test
	public void aBonusActsAtOnceOrWithoutInstantBonusWaitsForItsButton() {
		dropOnPlayer(EBonusType.EBonusShield);
		assertEquals(EBonusType.EBonusShield, gm.GetCurrentBonus());
		assertTrue(gm.PlayerPtr.mShield.getVisible());

		gm.InstantBonus = false;
		dropOnPlayer(EBonusType.EBonusWingman);
		assertEquals(EBonusType.EBonusWingman, gm.GetAvailableBonus());
		assertEquals(EBonusType.EBonusShield, gm.GetCurrentBonus());
		assertFalse(gm.PlayerPtr.mLeftWingMan.getVisible());
		driver.tap(285, 420);
		assertEquals(EBonusType.EBonusWingman, gm.GetCurrentBonus());
		assertEquals(EBonusType.EBonusNone, gm.GetAvailableBonus());
		assertTrue(gm.PlayerPtr.mLeftWingMan.getVisible());
	}

	@Test
	public void aDestroyedEnemyTakesNoSecondKill() {
		Enemy fighter = new Enemy();
		fighter.InitEnemy(160, 300, EEnemyType.EFighter);
		gm.AddEnemy(fighter);
		driver.frames(1);
		long score = gm.Score;
		// Two rockets strike it in one frame; either alone destroys it.
		for (int i = 0; i < 2; i++) {
			Rocket rocket = new Rocket();
			rocket.InitRocket(fighter.getPosition().x, fighter.getPosition().y - 10, ERocketType.EPlayerRocket);
			gm.AddBullit(rocket);
		}
		driver.frames(1);
		assertTrue(fighter.ToBeDeleted);
		assertEquals(1, gm.Enemie2Destroyed);
		assertEquals(1, gm.UserAchievement.CurrentKills);
		assertEquals(score + 5 + 40, gm.Score);
	}
}
