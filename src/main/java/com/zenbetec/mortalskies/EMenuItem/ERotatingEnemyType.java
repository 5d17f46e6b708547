/*
 * Rotating enemy kinds, coded 0 to 3, with a linear scan back from code to constant.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum ERotatingEnemyType {
	ERotPlane1(0),
	ERotPlane2(1),
	ERotBoss(2),
	ERotChopper(3);

	private final int value;

	ERotatingEnemyType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static ERotatingEnemyType fromValue(int value)
	{
		for (ERotatingEnemyType t : values())
			if (t.value == value)
				return t;
		// Unknown codes return null.
		return null;
	}
}
