package com.zenbetec.mortalskies.Enemies;

import com.zenbetec.mortalskies.EMenuItem.EGroundEnemyType;

import org.cocos2d.nodes.CCSprite;

/**
 * A tank, flak gun or bunker that scrolls with the ground.
 */
public class GroundEnemy extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	
	EGroundEnemyType mType;
	int mHealth;
	
	public GroundEnemy()
	{
	}
	
	public void InitEnemy(int Posx, int Posy, EGroundEnemyType EnemyT)
	{
		mType = EnemyT;
		addedToLayer = false;
		ToBeDeleted = false;
		setPosition(Posx, Posy);
	}
	
	public boolean CanBeHitByRocket()
	{
		return true;
	}
	
	public void DoDamage(int damage)
	{
		mHealth -= damage;
		if (mHealth <= 0)
			ToBeDeleted = true;
	}
}
