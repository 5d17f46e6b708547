/*
 * Explosion kinds with fixed ints 0 to 5; boss parts use EBig and carpet bombs EMedium, and
 * fromValue gives null when nothing matches.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EExplosionType {
	ESmall(0),
	EMedium(1),
	EBig(2),
	EHuge(3),
	EThunder(4),
	EElectric(5);

	private final int value;

	EExplosionType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EExplosionType fromValue(int value)
	{
		for (EExplosionType t : values())
			if (t.value == value)
				return t;
		return null;
	}
}
