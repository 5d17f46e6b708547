package com.zenbetec.mortalskies.Enemies;

import com.zenbetec.mortalskies.EMenuItem.EEnemyType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * Base enemy plane. The fields below are shared with the rotating enemies and helicopters.
 * addedToLayer false means the game scene still has to add the sprite (and mShadow, mWieken1/2,
 * mHit) to its sheets; ToBeDeleted asks the scene to remove it.
 */
public class Enemy extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	
	protected EEnemyType mEnemyType;
	protected CCSprite mShadow;
	protected CCSprite mWieken1;
	protected CCSprite mWieken2;
	protected CCSprite mHit;
	
	protected int mHealth;
	protected int mOriginalHealth;
	protected int mWeapon;
	protected float mSpeedX;
	protected float mSpeedY;
	protected float mMaxSpeedY;
	protected int mGunReloadTime;
	protected int mRocketReloadTime;
	protected int mCannonLastFiredTicks;
	protected int mRocketLastFiredTicks;
	protected int mLastDamageTicks;
	protected int LevelFinishedTicks;
	
	public Enemy()
	{
	}
	
	public void InitEnemy(int Posx, int Posy, EEnemyType EnemyT)
	{
		mEnemyType = EnemyT;
		addedToLayer = false;
		ToBeDeleted = false;
		SetNewPosition(Posx, Posy);
	}
	
	//! A dummy is never targeted or cleared.
	public boolean IsDummy()
	{
		return false;
	}
	
	public boolean CanBeRammed()
	{
		return true;
	}
	
	public boolean CanBeHitByRocket()
	{
		return true;
	}
	
	public void SetNewPosition(CGPoint newpos)
	{
		setPosition(newpos);
	}
	
	public void SetNewPosition(float newposx, float newposy)
	{
		setPosition(newposx, newposy);
	}
	
	public void DoDamage(int damage)
	{
		mHealth -= damage;
		if (mHealth <= 0)
			ToBeDeleted = true;
	}
	
	public void shoot()
	{
	}
	
	//! Called once per tick: move, animate and shoot.
	public void visitEnemy()
	{
	}
	
	public boolean isHelicopter()
	{
		return false;
	}
}
