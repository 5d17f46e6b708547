package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EExplosionType;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A destroyable part of a boss (hull, gun) with its own health. It rides on the boss at its offset,
 * and once on the screen (InitItemDone) it can be hit and fires at the player.
 */
public class BossItem extends CCSprite
{
	public int Health;
	public boolean InitItemDone;
	
	int mOriginalHealth;
	float mOffsetX;
	float mOffsetY;
	int mReloadTime;
	int mReloadTicks;
	boolean mRockets;
	
	BossItem(CGRect Rect, float OffsetX, float OffsetY, int ItemHealth, int ReloadTime, boolean Rockets)
	{
		GameManager gm = GameManager.sharedDirector();
		CCSpriteSheet Sheet = gm.GameScenePtr.GetEnemieSpriteMgr();
		init(Sheet.getTexture(), Rect);
		useSpriteSheetRender(Sheet);
		mOffsetX = OffsetX;
		mOffsetY = OffsetY;
		Health = mOriginalHealth = ItemHealth + gm.DifficultyWeighted;
		mReloadTime = ReloadTime;
		mRockets = Rockets;
		gm.Enemie9Total++;
	}
	
	//! Only parts that take rockets can be locked on.
	public boolean IsRocketTarget()
	{
		return true;
	}
	
	//! Every hit scores 5; the destroying one scores the item's health, explodes and counts it.
	public void DoDamage(int damage)
	{
		GameManager gm = GameManager.sharedDirector();
		Health -= damage;
		gm.Score += 5;
		if (Health > 0)
			return;
		gm.Score += (long) ((mOriginalHealth / 10) * 10);
		gm.UserAchievement.IncreaseCurrentKills();
		gm.AddExplosion(new Explosion(position_.x, position_.y, EExplosionType.EBig, 1));
		gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone));
		gm.Enemie9Destroyed++;
		setVisible(false);
	}
	
	void visitItem(CGPoint BossPos)
	{
		setPosition(BossPos.x + mOffsetX, BossPos.y + mOffsetY);
		if (position_.y < 460)
			InitItemDone = true;
		if (Health > 0 && InitItemDone && ++mReloadTicks >= mReloadTime)
		{
			mReloadTicks = 0;
			Bullit.FireAtPlayer(position_.x, position_.y - 20, mRockets);
		}
	}
}
