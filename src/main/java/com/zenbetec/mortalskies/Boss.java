package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.EMenuItem.EExplosionType;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGRect;

/**
 * The end-of-level boss, built from destroyable BossItems: a hull that fires rockets and two guns
 * under it, all stronger on later levels. It flies in from above and then sways from side to side;
 * once every item is destroyed it explodes, and GameScene.BossDestroyed wins the level.
 */
public class Boss extends CCNode
{
	public boolean addedToLayer;
	boolean ToBeDeleted;
	public ArrayList<BossItem> BossItemList;
	
	int mTicks;
	
	public Boss()
	{
		BossItemList = new ArrayList<BossItem>();
	}
	
	//! Whether more bosses follow (level 6) is GameManager's count-down, which BossDestroyed reads.
	public void InitBoss(int Level, boolean LastBoss)
	{
		addedToLayer = false;
		ToBeDeleted = false;
		setPosition(160, 600);
		BossItemList.add(new BossItem(CGRect.make(0, 200, 170, 110), 0, 0, 300 + 100 * Level, 150, true));
		BossItemList.add(new BossItem(CGRect.make(0, 312, 40, 40), -55, -75, 100 + 30 * Level, 60, false));
		BossItemList.add(new BossItem(CGRect.make(0, 312, 40, 40), 55, -75, 100 + 30 * Level, 60, false));
		GameManager.sharedDirector().Enemie4Total++;
		GameManager.sharedDirector().StartVictoryRushTimer();
	}
	
	//! Called once per tick: moves the boss and its items, and blows it up once all are destroyed.
	void visitBoss()
	{
		if (position_.y > 380)
			setPosition(160, position_.y - 1);
		else
			setPosition(160 + 90 * (float) Math.sin(++mTicks / 100.0), 380);
		boolean Alive = false;
		for (BossItem Item : BossItemList)
		{
			Item.visitItem(position_);
			Alive |= Item.Health > 0;
		}
		if (Alive || ToBeDeleted)
			return;
		ToBeDeleted = true;
		GameManager gm = GameManager.sharedDirector();
		Explosion NewExp = new Explosion(position_.x, position_.y, EExplosionType.EBig, 1);
		NewExp.setScale(4f);
		gm.AddExplosion(NewExp);
		gm.Enemie4Destroyed++;
		gm.GameScenePtr.BossDestroyed();
	}
}
