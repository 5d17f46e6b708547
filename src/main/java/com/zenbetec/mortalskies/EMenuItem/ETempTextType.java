/*
 * Temporary on-screen text kinds with int codes, mapped back by fromValue.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum ETempTextType {
	EValue(0),
	EBonus(1),
	EWellDone(2),
	ETankSpotted(3),
	EBloodSpatters(4),
	EDogFight(5),
	EGoingDn(6),
	EGoingUp(7),
	EGeneral1(8),
	EGoodJob(9),
	/**
	 * MSAchievement adds an achievement number 0 to 8 to this code, so these nine must stay
	 * consecutive and in this order.
	 */
	EAchiefFinisher(10),
	EAchiefKilling(11),
	EAchiefSquadron(12),
	EAchiefUntouchable(13),
	EAchiefKamikaze(14),
	EAchiefVictory(15),
	EAchiefStreak(16),
	EAchiefTankBuster(17),
	EAchiefPurist(18);

	private final int value;

	ETempTextType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static ETempTextType fromValue(int value)
	{
		for (ETempTextType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
