/*
 * Three plane kinds coded 0 to 2, converted both ways by value() and fromValue.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum EPlaneType {
	EPlane1(0),
	EPlane2(1),
	EPlane3(2);

	private final int value;

	EPlaneType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static EPlaneType fromValue(int value)
	{
		for (EPlaneType t : values())
			if (t.value == value)
				return t;
		// Any other code returns null.
		return null;
	}
}
