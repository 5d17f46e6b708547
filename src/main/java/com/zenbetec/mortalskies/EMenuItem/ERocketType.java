/*
 * Tells player rockets (code 0) from enemy rockets (code 1), convertible both ways.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum ERocketType {
	EPlayerRocket(0),
	EEnemyRocket(1);

	private final int value;

	ERocketType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static ERocketType fromValue(int value)
	{
		for (ERocketType t : values())
			if (t.value == value)
				return t;
		// Other codes return null.
		return null;
	}
}
