/*
 * Each test starts a fresh driver, waits for the menu, opens the store and buys through buyXP10.
 * PayPal.setPays is a static switch that decides whether checkout pays, so @After sets it back to
 * false to keep the tests apart.
 */
package com.zenbetec.mortalskies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.paypal.android.MEP.PayPal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A store purchase goes through PayPal; only a paid checkout makes the item owned, and it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private Driver driver;

	@Before
	public void openStore() {
		driver = new Driver().start();
		driver.frames(300);
		driver.tap(250, 370);
		driver.frames(10);
	}

	@After
	public void unpaid() {
		PayPal.setPays(false);
	}

	private void buyXP10() {
		driver.tap(65, 101);
		driver.tap(80, 310);
		// The 30 frames give checkout time to answer before the owned flag is read.
		driver.frames(30);
	}

	@Test
	public void anUnpaidCheckoutLeavesTheItemUnowned() {
		buyXP10();
		assertFalse(GameManager.sharedDirector().xp10boughed);
		assertTrue(driver.screen(), driver.screen().contains("  InAppStoreScene "));
	}

	@Test
	public void aPaidCheckoutOwnsTheItemAndKeepsIt() {
		PayPal.setPays(true);
		buyXP10();
		assertTrue(GameManager.sharedDirector().xp10boughed);
		// A fresh start clears the GameManager instance, so a flag that is still true here was
		// read back from kept settings.
		new Driver().start();
		assertTrue(GameManager.sharedDirector().xp10boughed);
	}
}
