package com.zenbetec.mortalskies;

import org.cocos2d.nodes.CCSprite;

/**
 * A destroyable part of a boss (turret and the like) with its own health.
 */
public class BossItem extends CCSprite
{
	public int Health;
	public boolean InitItemDone;
	
	//! Only parts that take rockets can be locked on.
	public boolean IsRocketTarget()
	{
		return true;
	}
}
