package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.EMenuItem.EExplosionType;
import com.zenbetec.mortalskies.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * A bomb of the carpet-bomb bonus: dropped ahead of the plane, it falls for 40 ticks (shrinking
 * towards the ground) and bursts there, hitting the ground enemies close by.
 */
public class CarpetBomb extends CCSprite
{
	boolean addedToLayer;
	boolean ToBeDeleted;
	int mTicks;
	
	CarpetBomb(float Posx, float Posy)
	{
		CCSpriteSheet Sheet = GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr();
		init(Sheet.getTexture(), CGRect.make(143, 0, 12, 16));
		useSpriteSheetRender(Sheet);
		setPosition(Posx, Posy);
	}
	
	//! Called once per tick.
	void visitCarpetBomb()
	{
		setPosition(position_.x, position_.y + 1.5f);
		setScale(1 - mTicks / 80.0f);
		if (++mTicks < 40)
			return;
		ToBeDeleted = true;
		GameManager gm = GameManager.sharedDirector();
		gm.AddExplosion(new Explosion(position_.x, position_.y, EExplosionType.EMedium, 0));
		for (GroundEnemy Target : gm.mGroundEnemyList)
			if (!Target.ToBeDeleted && Math.abs(Target.getPosition().x - position_.x) < 40 && Math.abs(Target.getPosition().y - position_.y) < 40)
				Target.DoDamage(200);
	}
}
