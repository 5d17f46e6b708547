/*
 * Achievement grades with fixed ints; AchievementsScene indexes its star strings by value, so
 * ENone draws no stars and EGold three.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EAchievementColor {
	ENone(0),
	EBronze(1),
	ESilver(2),
	EGold(3);

	private final int value;

	EAchievementColor(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EAchievementColor fromValue(int value)
	{
		for (EAchievementColor t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
