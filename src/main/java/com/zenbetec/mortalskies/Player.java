package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.Bullit.Rocket;
import com.zenbetec.mortalskies.EMenuItem.EBullitType;
import com.zenbetec.mortalskies.EMenuItem.EExplosionType;
import com.zenbetec.mortalskies.EMenuItem.ERocketType;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The player's plane, with its shield and two wingmen as child sprites. It flies towards the finger,
 * or with MotionControl by the tilt of the device, and fires on its own: one stream a gun level
 * (1 to 3), more with the mini gun and the wingmen, and rockets while it has some and a target is
 * ahead. XPArmor gives its health, XPSpeed its speed, XPBonusTime how long a bonus lasts and the
 * plane type its rate of fire. When its health runs out it loses a life, or with none left the
 * game is over.
 */
public class Player extends CCSprite
{
	public CCSprite mShield;
	public CCSprite mLeftWingMan;
	public CCSprite mRightWingMan;
	
	public int mHealth;
	public int mOriginalHealth;
	
	int mGunWeapon;
	int mExtraDamage;		// from bullet bonuses
	int mRockets;
	float mSpeed;
	int mReloadTime;
	int mReloadTicks;
	int mRocketTicks;
	int mBonusTicks;		// left of the running bonus
	int mSafeTicks;			// left of the grace after a lost life
	CGPoint mTarget;		// where the finger is
	float mTiltX;			// the last accelerometer reading
	float mTiltY;
	ParticleHolder mSmoke;
	
	// The three planes' rects on the transparant sheet, as ChoosePlaneScene shows them.
	static final int[][] PlaneRects = { { 194, 374, 62, 57 }, { 194, 435, 62, 56 }, { 960, 243, 62, 56 } };
	
	void InitPlayer()
	{
		GameManager gm = GameManager.sharedDirector();
		int Plane = gm.PlaneType == null ? 0 : gm.PlaneType.value();
		CCSpriteSheet Sheet = gm.GameScenePtr.GetTransparantSpriteMgr();
		CGRect Rect = CGRect.make(PlaneRects[Plane][0], PlaneRects[Plane][1], PlaneRects[Plane][2], PlaneRects[Plane][3]);
		init(Sheet.getTexture(), Rect);
		useSpriteSheetRender(Sheet);
		mShield = CCSprite.sprite(Sheet, CGRect.make(260, 0, 80, 80));
		mShield.setPosition(31, 28);
		mLeftWingMan = CCSprite.sprite(Sheet, Rect);
		mLeftWingMan.setPosition(-30, 0);
		mRightWingMan = CCSprite.sprite(Sheet, Rect);
		mRightWingMan.setPosition(92, 0);
		for (CCSprite Part : new CCSprite[] { mShield, mLeftWingMan, mRightWingMan })
		{
			Part.setVisible(false);
			addChild(Part, 1);
		}
		mLeftWingMan.setScale(0.5f);
		mRightWingMan.setScale(0.5f);
		
		mHealth = mOriginalHealth = 100 + gm.XPArmor * 10;
		mSpeed = 3 + gm.XPSpeed / 10.0f;
		mReloadTime = 12 - 2 * Plane;
		mGunWeapon = 1;
		setPosition(160, 80);
		mTarget = CGPoint.ccp(160, 80);
	}
	
	public int GetGunWeapon()
	{
		return mGunWeapon;
	}
	
	public void InitInvulnarabilityBonus()
	{
		StartBonus();
	}
	
	public void InitWingManBonus()
	{
		StartBonus();
		mLeftWingMan.setVisible(true);
		mRightWingMan.setVisible(true);
	}
	
	public void InitShieldBonus()
	{
		StartBonus();
		mShield.setVisible(true);
	}
	
	public void InitMiniGunBonus()
	{
		StartBonus();
	}
	
	public void InitCarpetBombBonus()
	{
		StartBonus();
	}
	
	//! A new bonus replaces the running one for 5 s plus a quarter second per XPBonusTime.
	void StartBonus()
	{
		mBonusTicks = 300 + GameManager.sharedDirector().XPBonusTime * 15;
		mShield.setVisible(false);
		mLeftWingMan.setVisible(false);
		mRightWingMan.setVisible(false);
	}
	
	//! Health, bullets, strong bullets and rockets act at once; any other bonus starts now with
	//! InstantBonus, else it waits as the available bonus until the player fires it.
	public void TakeBonus(EBonusType Bonus)
	{
		GameManager gm = GameManager.sharedDirector();
		switch (Bonus)
		{
		case EBonusHealth:
			mHealth = Math.min(mOriginalHealth, mHealth + mOriginalHealth / 2);
			break;
		case EBonusBullit:
			mExtraDamage += 5;
			break;
		case EBonusStrongBullit:
			mGunWeapon = Math.min(3, mGunWeapon + 1);
			break;
		case EBonusRocket:
			mRockets += 10;
			break;
		default:
			if (gm.InstantBonus)
				gm.SetCurrentBonus(Bonus);
			else
				gm.SetAvailableBonus(Bonus);
			return;
		}
		gm.UserAchievement.SetPuristLevel(false);
	}
	
	//! Hits are ignored while shielded, invulnerable or just after a lost life.
	public void DoDamage(int Damage)
	{
		GameManager gm = GameManager.sharedDirector();
		EBonusType Current = gm.GetCurrentBonus();
		if (gm.GameOver || mSafeTicks > 0 || Current == EBonusType.EBonusShield || Current == EBonusType.EBonusInvulnarable)
			return;
		mHealth -= Damage;
		gm.UserAchievement.SetUntouchableKilledLevel(true);
		if (mHealth > 0)
			return;
		gm.AddExplosion(new Explosion(position_.x, position_.y, EExplosionType.EBig, 1));
		if (gm.Lives > 0)
		{
			gm.Lives--;
			mHealth = mOriginalHealth;
			mGunWeapon = 1;
			mSafeTicks = 180;
		}
		else
		{
			gm.GameOver = true;
			setVisible(false);
		}
	}
	
	//! Called once per tick: steer, fire, and run the bonus.
	void visitPlayer()
	{
		GameManager gm = GameManager.sharedDirector();
		mSmoke = ParticleHolder.Smoke(mSmoke, !gm.GameOver && mHealth <= mOriginalHealth / 3, position_);
		if (gm.GameOver)
			return;
		float dx = mTarget.x - position_.x;
		float dy = mTarget.y - position_.y;
		if (gm.MotionControl)
		{
			dx = (gm.CalX - mTiltX) * 2;
			dy = (gm.CalY - mTiltY) * 2;
		}
		setPosition(Math.max(20, Math.min(300, position_.x + Math.max(-mSpeed, Math.min(mSpeed, dx)))),
				Math.max(30, Math.min(400, position_.y + Math.max(-mSpeed, Math.min(mSpeed, dy)))));
		
		EBonusType Current = gm.GetCurrentBonus();
		if (++mReloadTicks >= (Current == EBonusType.EBonusMiniGun ? mReloadTime / 3 : mReloadTime))
		{
			mReloadTicks = 0;
			for (int i = 0; i < mGunWeapon; i++)
				Fire(position_.x + (i * 2 - mGunWeapon + 1) * 8, position_.y + 25, 180 + (i * 2 - mGunWeapon + 1) * 4);
			if (mLeftWingMan.getVisible())
			{
				Fire(position_.x - 30, position_.y + 10, 180);
				Fire(position_.x + 30, position_.y + 10, 180);
			}
		}
		if (mRockets > 0 && ++mRocketTicks >= 30 && gm.RocketHasTarget(position_.x, position_.y))
		{
			mRocketTicks = 0;
			mRockets--;
			Rocket NewRocket = new Rocket();
			NewRocket.InitRocket(position_.x, position_.y + 30, ERocketType.EPlayerRocket);
			gm.AddBullit(NewRocket);
		}
		if (Current == EBonusType.EBonusCarpetBomb && mBonusTicks % 20 == 0)
			gm.AddCarpetBomb(new CarpetBomb(position_.x, position_.y + 30));
		if (mBonusTicks > 0 && --mBonusTicks == 0)
			gm.SetCurrentBonus(EBonusType.EBonusNone);
		if (mSafeTicks > 0)
			mSafeTicks--;
		boolean Blink = mSafeTicks > 0 || Current == EBonusType.EBonusInvulnarable;
		setOpacity(Blink && (mSafeTicks + mBonusTicks) % 20 < 10 ? 100 : 255);
	}
	
	void Fire(float Posx, float Posy, float Direction)
	{
		Bullit Shot = new Bullit();
		Shot.InitBullit(Posx, Posy, mGunWeapon == 3 ? EBullitType.EPlayerStrongBullit : EBullitType.EPlayerBullit);
		Shot.Damage += mExtraDamage;
		Shot.SetDirection(Direction);
		GameManager.sharedDirector().AddBullit(Shot);
	}
}
