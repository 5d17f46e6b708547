/*
 * Bonus types, each with a fixed int that fromValue maps back, or null when no type matches.
 */
package com.zenbetec.mortalskies.Bonus;

public enum EBonusType {
	EBonusNone(0),
	EBonusBullit(1),
	EBonusStrongBullit(2),
	EBonusRocket(3),
	EBonusInvulnarable(4),
	EBonusBomb(5),
	EBonusWingman(6),
	EBonusShield(7),
	EBonusMiniGun(8),
	EBonusCarpetBomb(9),
	EBonusHealth(10);

	private final int value;

	EBonusType(int value)
	{
		this.value = value;
	}

	/**
	 * Bonus.Icon places the icon at x 620 plus 32 times this, so EBonusHealth sits at 940.
	 */
	public int value()
	{
		return value;
	}

	public static EBonusType fromValue(int value)
	{
		for (EBonusType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
