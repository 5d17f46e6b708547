package com.zenbetec.mortalskies;

import org.cocos2d.nodes.CCSprite;

/**
 * The player's plane, with its shield and two wingmen as child sprites. Its gun level runs from 1
 * to 3.
 */
public class Player extends CCSprite
{
	public CCSprite mShield;
	public CCSprite mLeftWingMan;
	public CCSprite mRightWingMan;
	
	public int mHealth;
	public int mOriginalHealth;
	
	int mGunWeapon;
	
	public int GetGunWeapon()
	{
		return mGunWeapon;
	}
	
	public void InitInvulnarabilityBonus()
	{
	}
	
	public void InitWingManBonus()
	{
	}
	
	public void InitShieldBonus()
	{
	}
	
	public void InitMiniGunBonus()
	{
	}
	
	public void InitCarpetBombBonus()
	{
	}
}
