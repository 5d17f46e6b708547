package com.zenbetec.mortalskies.Bonus;

import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.GameManager;
import com.zenbetec.mortalskies.TempText;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A falling bonus pickup, drawn with its type's icon from the top sheet. It sways down the screen
 * and is gone once below it; the player takes it by flying into it.
 */
public class Bonus extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	
	EBonusType mType;
	int mTicks;
	
	public Bonus()
	{
	}
	
	public void InitBonus(CGPoint Pos, EBonusType BonusT)
	{
		mType = BonusT;
		CCSpriteSheet Sheet = GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr();
		init(Sheet.getTexture(), Icon(BonusT));
		useSpriteSheetRender(Sheet);
		addedToLayer = false;
		ToBeDeleted = false;
		setPosition(Pos);
	}
	
	//! The icon of a bonus type on the top sheet, shown by pickups and the scene's bonus button.
	public static CGRect Icon(EBonusType BonusT)
	{
		return CGRect.make(620 + 32 * BonusT.value(), 0, 30, 30);
	}
	
	//! Called once per tick.
	public void visitBonus()
	{
		mTicks++;
		setPosition(position_.x + 0.8f * (float) Math.sin(mTicks / 20.0), position_.y - 1);
		if (position_.y < -20)
			ToBeDeleted = true;
	}
	
	//! The player flew into it: its name shows and the player takes it.
	public void PickUp()
	{
		GameManager gm = GameManager.sharedDirector();
		ToBeDeleted = true;
		gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EBonus, 0, mType, EAchievementColor.ENone));
		gm.PlayerPtr.TakeBonus(mType);
	}
}
