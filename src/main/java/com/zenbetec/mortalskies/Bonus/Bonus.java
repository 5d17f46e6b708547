package com.zenbetec.mortalskies.Bonus;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * A falling bonus pickup.
 */
public class Bonus extends CCSprite
{
	EBonusType mType;
	
	public Bonus()
	{
	}
	
	public void InitBonus(CGPoint Pos, EBonusType BonusT)
	{
		mType = BonusT;
		setPosition(Pos);
	}
}
