/*
 * Store items, with ENone at code 0, each coded as an int by value() and turned back by fromValue.
 */
package com.zenbetec.mortalskies;

public enum EStoreItem {
	ENone(0),
	EXP10(1),
	EXP20(2),
	EXP40(3),
	ELockPicker(4),
	EMoreWings(5),
	ELazyAchiever(6),
	EMoreDiscount(7),
	EMegaDiscount(8);

	private final int value;

	EStoreItem(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EStoreItem fromValue(int value)
	{
		for (EStoreItem t : values())
			if (t.value == value)
				return t;
		// Null when no item has the code.
		return null;
	}
}
