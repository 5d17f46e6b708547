package com.zenbetec.mortalskies.Enemies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EEnemyType;
import com.zenbetec.mortalskies.EMenuItem.EExplosionType;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.Explosion;
import com.zenbetec.mortalskies.GameManager;
import com.zenbetec.mortalskies.GameScene;
import com.zenbetec.mortalskies.ParticleHolder;
import com.zenbetec.mortalskies.TempText;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * Base enemy plane. The fields below are shared with the rotating enemies and helicopters.
 * addedToLayer false means the game scene still has to add the sprite (and mShadow, mWieken1/2,
 * mHit) to its sheets; ToBeDeleted asks the scene to remove it. A fighter flies straight down and
 * shoots at the player, a bomber is slow and fires rockets, a zigzag sways from side to side and a
 * kamikaze dives at the player without shooting.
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
	protected int mWeapon;			// 0 none, 1 gun, 2 rockets
	protected float mSpeedX;
	protected float mSpeedY;
	protected float mMaxSpeedY;
	protected int mGunReloadTime;
	protected int mRocketReloadTime;
	protected int mCannonLastFiredTicks;
	protected int mRocketLastFiredTicks;
	protected int mLastDamageTicks;
	protected int LevelFinishedTicks;
	//! Squadron members share a string id above zero.
	protected int StringID;
	protected int mFlightTicks;
	protected ParticleHolder mSmoke;
	
	// Per EEnemyType: sprite rect on the enemy sheet, health, speed down, reload ticks and weapon.
	static final int[][] TypeRects = { { 0, 52, 50, 40 }, { 52, 52, 70, 55 }, { 124, 52, 50, 40 }, { 176, 52, 40, 40 } };
	static final int[] TypeHealth = { 30, 80, 40, 20 };
	static final float[] TypeSpeed = { -2.5f, -1.2f, -2f, -3.5f };
	static final int[] TypeReload = { 90, 150, 110, 0 };
	static final int[] TypeWeapon = { 1, 2, 1, 0 };
	
	public Enemy()
	{
	}
	
	public void InitEnemy(int Posx, int Posy, EEnemyType EnemyT)
	{
		mEnemyType = EnemyT;
		int t = EnemyT.value();
		mSpeedY = TypeSpeed[t];
		InitKind(Posx, Posy, TypeRects[t], TypeHealth[t], TypeReload[t], TypeWeapon[t]);
	}
	
	//! Sets up what every kind shares: the sprite (Rect is x, y, w, h on the enemy sheet), health
	//! and reload time weighted by difficulty, the weapon and the position, and counts the enemy.
	protected void InitKind(float Posx, float Posy, int[] Rect, int Health, int Reload, int Weapon)
	{
		GameManager gm = GameManager.sharedDirector();
		CCSpriteSheet Sheet = gm.GameScenePtr.GetEnemieSpriteMgr();
		init(Sheet.getTexture(), CGRect.make(Rect[0], Rect[1], Rect[2], Rect[3]));
		useSpriteSheetRender(Sheet);
		mHealth = mOriginalHealth = Health + gm.DifficultyWeighted / 4;
		mGunReloadTime = Reload > 0 ? (int) ((Reload - gm.DifficultyWeighted / 10) * gm.shootEnemyFactor) : 0;
		mWeapon = Weapon;
		addedToLayer = false;
		ToBeDeleted = false;
		SetNewPosition(Posx, Posy);
		CountEnemy(false);
	}
	
	//! Adds one to this kind's total, or to its destroyed count, in GameManager's counters.
	protected void CountEnemy(boolean Destroyed)
	{
		GameManager gm = GameManager.sharedDirector();
		if (mEnemyType == EEnemyType.EBomber)
		{
			if (Destroyed) gm.Enemie3Destroyed++; else gm.Enemie3Total++;
		}
		else if (mEnemyType == EEnemyType.EKamikaze)
		{
			if (Destroyed) gm.Enemie5Destroyed++; else gm.Enemie5Total++;
			if (Destroyed) gm.UserAchievement.IncreaseKamikazeKills();
		}
		else if (Destroyed) gm.Enemie2Destroyed++; else gm.Enemie2Total++;
	}
	
	//! Puts the plane on the scene's enemy sheet, its shadow on the transparant sheet and its
	//! rotors and hit sprite over it.
	public void AddToLayer(GameScene Scene)
	{
		Scene.GetEnemieSpriteMgr().addChild(this, 2);
		if (mShadow != null)
			Scene.GetTransparantSpriteMgr().addChild(mShadow, 1);
		for (CCSprite Part : new CCSprite[] { mWieken1, mWieken2, mHit })
			if (Part != null)
				Scene.GetEnemieSpriteMgr().addChild(Part, 3);
		addedToLayer = true;
	}
	
	//! Takes the plane and its extra sprites off the sheets.
	public void RemoveFromLayer()
	{
		for (CCSprite Part : new CCSprite[] { this, mShadow, mWieken1, mWieken2, mHit })
			if (Part != null && Part.getParent() != null)
				Part.getParent().removeChild(Part, true);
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
	
	//! Every hit scores 5 and tints the plane; the killing one scores its health, explodes, drops
	//! what it may and counts the kill.
	public void DoDamage(int damage)
	{
		GameManager gm = GameManager.sharedDirector();
		mHealth -= damage;
		gm.Score += 5;
		if (mLastDamageTicks == 0)
		{
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks = 1;
		}
		if (mHealth > 0)
			return;
		ToBeDeleted = true;
		gm.Score += (long) ((mOriginalHealth / 10) * 10);
		gm.UserAchievement.IncreaseCurrentKills();
		gm.UserAchievement.IncreaseKillStreak();
		gm.AddExplosion(new Explosion(position_.x, position_.y, EExplosionType.EBig, 0));
		CountEnemy(true);
		if (StringID > 0)
			gm.PlaneDestroyed(StringID, position_);
		gm.AddText(new TempText(gm.GameScenePtr.GetTopSpriteMgr(), position_.x, position_.y, ETempTextType.EValue, mOriginalHealth, EBonusType.EBonusNone, EAchievementColor.ENone));
		gm.CreateBonus(CGPoint.ccp(position_.x, position_.y));
	}
	
	//! Fires the weapon at the player once the gun has reloaded, while on the screen.
	public void shoot()
	{
		if (mWeapon == 0 || mCannonLastFiredTicks < mGunReloadTime || position_.y > 470)
			return;
		mCannonLastFiredTicks = 0;
		Bullit.FireAtPlayer(position_.x, position_.y - 20, mWeapon == 2);
	}
	
	//! Moves the plane by one tick of its kind's flight.
	protected void Fly()
	{
		mFlightTicks++;
		if (mEnemyType == EEnemyType.EZigZag)
			mSpeedX = 2.0f * (float) Math.sin(mFlightTicks / 20.0);
		else if (mEnemyType == EEnemyType.EKamikaze)
			mSpeedX = Math.max(-1.5f, Math.min(1.5f, (GameManager.sharedDirector().PlayerPtr.getPosition().x - position_.x) / 20));
		SetNewPosition(position_.x + mSpeedX, position_.y + mSpeedY);
	}
	
	//! True once the plane is out of the screen on its way out.
	protected boolean HasLeftScreen()
	{
		return position_.y < -60;
	}
	
	//! Called once per tick: move, animate and shoot. A plane that leaves the screen alive spoils its
	//! squadron and the kill streak.
	public void visitEnemy()
	{
		if (mHealth > 0)
		{
			if (mLastDamageTicks > 0 && ++mLastDamageTicks == 6)
			{
				setColor(ccColor3B.ccWHITE);
				mLastDamageTicks = 0;
			}
			Fly();
			mCannonLastFiredTicks++;
			shoot();
		}
		if (!ToBeDeleted && HasLeftScreen())
		{
			ToBeDeleted = true;
			if (StringID > 0)
				GameManager.sharedDirector().PlaneEscaped(StringID);
			GameManager.sharedDirector().UserAchievement.ResetKillStreak();
		}
		mSmoke = ParticleHolder.Smoke(mSmoke, !ToBeDeleted && mHealth < mOriginalHealth / 2, position_);
	}
	
	public boolean isHelicopter()
	{
		return false;
	}
}
