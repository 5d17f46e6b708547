/*
 * Scene choices, each tied to a fixed int code that value() gives and fromValue maps back.
 */
package com.zenbetec.mortalskies.EMenuItem;

public enum ENextSceneType {
	EDefault(0),
	EPlaneConfig(1),
	EChooseLevel(2),
	EChoosePlaneScene(3),
	ELevelInfoScene(4),
	EMenuScene(5);

	private final int value;

	ENextSceneType(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static ENextSceneType fromValue(int value)
	{
		for (ENextSceneType t : values())
			if (t.value == value)
				return t;
		// A code with no constant gives null.
		return null;
	}
}
