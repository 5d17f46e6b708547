/*
 * Four path kinds with int codes 0 to 3; fromValue scans values() for a code.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EPathType {
	EPath1(0),
	EPath2(1),
	EPath3(2),
	EPath4(3);

	private final int value;

	EPathType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EPathType fromValue(int value)
	{
		for (EPathType t : values())
			if (t.value == value)
				return t;
		// Unmatched codes return null.
		return null;
	}
}
