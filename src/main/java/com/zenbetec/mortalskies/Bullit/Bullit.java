package com.zenbetec.mortalskies.Bullit;

import com.zenbetec.mortalskies.EMenuItem.EBullitType;
import com.zenbetec.mortalskies.EMenuItem.ERocketType;
import com.zenbetec.mortalskies.GameManager;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * A projectile of either side. Ones with CanBeDestroyed (rockets) can be shot down. It flies
 * straight in its direction at its speed until it leaves the screen or hits.
 */
public class Bullit extends CCSprite
{
	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public boolean CanBeDestroyed;
	public int Damage;
	
	EBullitType mType;
	float mSpeed;
	
	public Bullit()
	{
	}
	
	//! Player shots grow with XPBullitStrength and strong ones hit twice as hard; enemy shots grow
	//! with the difficulty.
	public void InitBullit(float Posx, float Posy, EBullitType BullitT)
	{
		GameManager gm = GameManager.sharedDirector();
		mType = BullitT;
		if (BullitT == EBullitType.EEnemyBullit)
		{
			InitShot(Posx, Posy, CGRect.make(113, 0, 8, 8), 3.5f, 5 + gm.DifficultyWeighted / 10);
			SetDirection(0);
		}
		else
		{
			boolean Strong = BullitT == EBullitType.EPlayerStrongBullit;
			InitShot(Posx, Posy, Strong ? CGRect.make(103, 0, 8, 16) : CGRect.make(95, 0, 6, 12), 8, (10 + gm.XPBullitStrength) * (Strong ? 2 : 1));
			SetDirection(180);
		}
		CanBeDestroyed = false;
	}
	
	//! The sprite from the enemy sheet, speed in points per tick and damage of a hit.
	protected void InitShot(float Posx, float Posy, CGRect Rect, float Speed, int Dmg)
	{
		CCSpriteSheet Sheet = GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr();
		init(Sheet.getTexture(), Rect);
		useSpriteSheetRender(Sheet);
		mSpeed = Speed;
		Damage = Dmg;
		addedToLayer = false;
		ToBeDeleted = false;
		setPosition(Posx, Posy);
	}
	
	//! Direction of flight in degrees, 0 is straight down the screen for enemy shots and 180
	//! straight up; it turns the sprite too.
	public void SetDirection(float Degrees)
	{
		setRotation(Degrees);
	}
	
	//! Turns the shot towards Target.
	public void AimAt(CGPoint Target)
	{
		SetDirection((float) Math.toDegrees(Math.atan2(position_.x - Target.x, position_.y - Target.y)));
	}
	
	//! An enemy's shot from Posx, Posy aimed at the player: a rocket when Rocket is set, else a
	//! bullet.
	public static void FireAtPlayer(float Posx, float Posy, boolean Rocket)
	{
		GameManager gm = GameManager.sharedDirector();
		Bullit Shot;
		if (Rocket)
		{
			Rocket NewRocket = new Rocket();
			NewRocket.InitRocket(Posx, Posy, ERocketType.EEnemyRocket);
			Shot = NewRocket;
		}
		else
		{
			Shot = new Bullit();
			Shot.InitBullit(Posx, Posy, EBullitType.EEnemyBullit);
		}
		Shot.AimAt(gm.PlayerPtr.getPosition());
		gm.AddEnemyBullit(Shot);
	}
	
	public void DoDamage(int damage)
	{
		if (CanBeDestroyed)
			ToBeDeleted = true;
	}
	
	//! Called once per tick: flies on and is deleted once off the screen.
	public void visitBullit()
	{
		double Rad = Math.toRadians(getRotation());
		setPosition(position_.x - (float) Math.sin(Rad) * mSpeed, position_.y - (float) Math.cos(Rad) * mSpeed);
		if (position_.x < -20 || position_.x > 340 || position_.y < -20 || position_.y > 490)
			ToBeDeleted = true;
	}
}
