package com.zenbetec.mortalskies.EMenuItem;

import com.zenbetec.mortalskies.Boss;
import com.zenbetec.mortalskies.BossItem;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.Enemies.Enemy;
import com.zenbetec.mortalskies.Explosion;
import com.zenbetec.mortalskies.GameManager;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The screen-clearing bomb of the EBonusBomb bonus. It climbs for 40 ticks, then bursts in a huge
 * explosion over the whole screen that destroys the enemies on it, damages the boss's parts and
 * wipes out the enemies' shots.
 */
public class MegaBomb extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	
	int mTicks;
	
	public MegaBomb(float Posx, float Posy)
	{
		CCSpriteSheet Sheet = GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr();
		init(Sheet.getTexture(), CGRect.make(180, 0, 24, 24));
		useSpriteSheetRender(Sheet);
		setPosition(Posx, Posy);
	}
	
	//! Called once per tick.
	public void visitBomb()
	{
		setPosition(position_.x, position_.y + 3);
		if (++mTicks < 40)
			return;
		ToBeDeleted = true;
		GameManager gm = GameManager.sharedDirector();
		Explosion Blast = new Explosion(160, 240, EExplosionType.EHuge, 2);
		Blast.setScale(16);
		gm.AddExplosion(Blast);
		for (Enemy Target : gm.mEnemyList)
			if (!Target.ToBeDeleted && !Target.IsDummy() && OnScreen(Target))
				Target.DoDamage(1000);
		for (Enemy Target : gm.mGroundEnemyList)
			if (!Target.ToBeDeleted && OnScreen(Target))
				Target.DoDamage(1000);
		for (Boss Target : gm.mBossList)
			for (BossItem Item : Target.BossItemList)
				if (Item.Health > 0 && Item.InitItemDone)
					Item.DoDamage(150);
		for (Bullit Shot : gm.mEnemyBullitList)
			Shot.ToBeDeleted = true;
	}
	
	static boolean OnScreen(CCSprite Target)
	{
		return Target.getPosition().y > 0 && Target.getPosition().y < 480;
	}
}
