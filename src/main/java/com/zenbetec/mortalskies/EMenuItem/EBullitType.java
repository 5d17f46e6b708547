/*
 * Shot kinds with fixed ints; Bullit.InitBullit treats only EEnemyBullit as enemy fire, and
 * fromValue gives null when no kind matches.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EBullitType {
	EPlayerBullit(0),
	EPlayerStrongBullit(1),
	EEnemyBullit(2);

	private final int value;

	EBullitType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EBullitType fromValue(int value)
	{
		for (EBullitType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
