/*
 * Three ground enemy kinds with fixed ints 0 to 2; fromValue scans values() and returns null when
 * none matches.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EGroundEnemyType {
	ETank(0),
	EFlak(1),
	EBunker(2);

	private final int value;

	EGroundEnemyType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EGroundEnemyType fromValue(int value)
	{
		for (EGroundEnemyType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
