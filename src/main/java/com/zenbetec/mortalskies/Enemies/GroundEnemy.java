package com.zenbetec.mortalskies.Enemies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EGroundEnemyType;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.GameManager;
import com.zenbetec.mortalskies.TempText;

/**
 * A tank, flak gun or bunker that scrolls with the ground. Tanks crawl sideways and are announced
 * when they come into sight; flak guns and bunkers shoot at the player; bunkers take no rockets.
 */
public class GroundEnemy extends Enemy
{
	EGroundEnemyType mType;
	
	// Per EGroundEnemyType: sprite rect on the enemy sheet, health and reload ticks.
	static final int[][] GroundRects = { { 0, 155, 40, 36 }, { 42, 155, 40, 36 }, { 84, 155, 46, 36 } };
	static final int[] GroundHealth = { 60, 40, 120 };
	static final int[] GroundReload = { 0, 80, 140 };
	
	public GroundEnemy()
	{
	}
	
	public void InitEnemy(int Posx, int Posy, EGroundEnemyType EnemyT)
	{
		mType = EnemyT;
		int t = EnemyT.value();
		mSpeedX = mType == EGroundEnemyType.ETank ? (Posx < 160 ? 0.3f : -0.3f) : 0;
		mSpeedY = -1;	// the ground's scroll speed
		InitKind(Posx, Posy, GroundRects[t], GroundHealth[t], GroundReload[t], GroundReload[t] > 0 ? 1 : 0);
	}
	
	@Override
	protected void CountEnemy(boolean Destroyed)
	{
		GameManager gm = GameManager.sharedDirector();
		if (mType == EGroundEnemyType.ETank)
		{
			if (Destroyed) gm.Enemie7Destroyed++; else gm.Enemie7Total++;
			if (Destroyed) gm.UserAchievement.IncreaseTankKills();
		}
		else if (Destroyed) gm.Enemie8Destroyed++; else gm.Enemie8Total++;
	}
	
	@Override
	protected void Fly()
	{
		SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
		if (mType == EGroundEnemyType.ETank && (int) position_.y == 460)
		{
			GameManager gm = GameManager.sharedDirector();
			gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), 160, 300, ETempTextType.ETankSpotted, 0, EBonusType.EBonusNone, EAchievementColor.ENone));
		}
	}
	
	@Override
	public boolean CanBeRammed()
	{
		return false;
	}
	
	@Override
	public boolean CanBeHitByRocket()
	{
		return mType != EGroundEnemyType.EBunker;
	}
}
