/*
 * Four enemy kinds with fixed ints 0 to 3; fromValue maps an int back and returns null when none
 * matches.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EEnemyType {
	EFighter(0),
	EBomber(1),
	EZigZag(2),
	EKamikaze(3);

	private final int value;

	EEnemyType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EEnemyType fromValue(int value)
	{
		for (EEnemyType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
