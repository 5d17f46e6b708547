package com.zenbetec.mortalskies.Bullit;

import com.zenbetec.mortalskies.EMenuItem.EBullitType;

import org.cocos2d.nodes.CCSprite;

/**
 * A projectile of either side. Ones with CanBeDestroyed (rockets) can be shot down.
 */
public class Bullit extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public boolean CanBeDestroyed;
	
	EBullitType mType;
	
	public Bullit()
	{
	}
	
	public void InitBullit(float Posx, float Posy, EBullitType BullitT)
	{
		mType = BullitT;
		addedToLayer = false;
		ToBeDeleted = false;
		CanBeDestroyed = false;
		setPosition(Posx, Posy);
	}
	
	//! Direction of flight in degrees, 0 is straight down the screen for enemy shots.
	public void SetDirection(float Degrees)
	{
		setRotation(Degrees);
	}
	
	public void DoDamage(int damage)
	{
		if (CanBeDestroyed)
			ToBeDeleted = true;
	}
}
