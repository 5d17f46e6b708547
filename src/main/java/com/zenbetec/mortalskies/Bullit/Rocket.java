package com.zenbetec.mortalskies.Bullit;

import com.zenbetec.mortalskies.EMenuItem.ERocketType;

/**
 * A rocket; it can be shot down.
 */
public class Rocket extends Bullit
{
	ERocketType mRocketType;
	
	public Rocket()
	{
	}
	
	public void InitRocket(float Posx, float Posy, ERocketType RocketT)
	{
		mRocketType = RocketT;
		addedToLayer = false;
		ToBeDeleted = false;
		CanBeDestroyed = true;
		setPosition(Posx, Posy);
	}
}
