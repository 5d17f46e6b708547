/*
 * Main menu entries with fixed ints 0 to 4; fromValue finds the entry for an int by scanning
 * values(), or returns null.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EMenuItem {
	ENewGame(0),
	EHighScores(1),
	EAchievements(2),
	EOptions(3),
	EHelp(4);

	private final int value;

	EMenuItem(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EMenuItem fromValue(int value)
	{
		for (EMenuItem t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
