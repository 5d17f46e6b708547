package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.Enemies.Enemy;

import org.cocos2d.types.CGPoint;

/**
 * An enemy that follows a predefined path and turns to face its motion. Members of a squadron
 * carry a StringID above zero. A path is a list of legs flown from straight down: so many ticks,
 * turning so many degrees a tick, bent towards the middle of the screen. The level-3 boss
 * (ERotBoss) enters from the top right and then circles for good, RotBossCurrentPathNr counting
 * its legs.
 */
public class RotatingEnemy extends Enemy
{
	protected ERotatingEnemyType mRotatingEnemyType;
	protected EPathType mPathType;
	protected CGPoint PreviousPos;
	protected int RotBossCurrentPathNr;
	protected int CurrentFrame;
	protected int MiddledAngleCount;
	protected int mHooverTicks;
	
	float mHeading;
	float mMirror;
	float mSpeed;
	
	// Legs of each EPathType as pairs of ticks and degrees a tick (positive turns towards the
	// middle): an S, a U-turn, a loop, a turn across the screen; the last row is the boss's, whose
	// last leg repeats.
	static final float[][] Paths = {
		{ 40, 0, 45, 1, 90, -1, 45, 1 },
		{ 70, 0, 90, 2 },
		{ 60, 0, 180, 2 },
		{ 30, 0, 45, 2 },
		{ 30, 1.5f, 70, 0, 240, 1.5f } };
	
	// Per ERotatingEnemyType (two planes and the boss): sprite rect on the enemy sheet and health.
	static final int[][] TypeRects = { { 218, 52, 50, 45 }, { 270, 52, 50, 45 }, { 322, 52, 120, 100 } };
	static final int[] TypeHealth = { 30, 30, 1500 };
	
	public RotatingEnemy()
	{
	}
	
	public void InitRotatingEnemy(float Posx, float Posy, ERotatingEnemyType EnemyT, EPathType pathsort, int StrinID)
	{
		mRotatingEnemyType = EnemyT;
		mPathType = pathsort;
		StringID = StrinID;
		PreviousPos = CGPoint.ccp(0, 0);
		RotBossCurrentPathNr = 0;
		mHeading = 0;
		mMirror = Posx > 160 ? 1 : -1;
		mSpeed = IsBoss() ? 1.5f : 2.5f;
		int t = EnemyT.value();
		InitKind(Posx, Posy, TypeRects[t], TypeHealth[t], IsBoss() ? 50 : 120, 1);
		if (IsBoss())
			GameManager.sharedDirector().StartVictoryRushTimer();
	}
	
	boolean IsBoss()
	{
		return mRotatingEnemyType == ERotatingEnemyType.ERotBoss;
	}
	
	@Override
	protected void CountEnemy(boolean Destroyed)
	{
		GameManager gm = GameManager.sharedDirector();
		if (IsBoss())
		{
			if (Destroyed) gm.Enemie4Destroyed++; else gm.Enemie4Total++;
		}
		else if (Destroyed) gm.Enemie1Destroyed++; else gm.Enemie1Total++;
	}
	
	@Override
	public boolean CanBeRammed()
	{
		return !IsBoss();
	}
	
	@Override
	public void DoDamage(int damage)
	{
		super.DoDamage(damage);
		if (IsBoss() && mHealth <= 0)
			GameManager.sharedDirector().GameScenePtr.BossDestroyed();
	}
	
	//! The boss fires a rocket every third shot.
	@Override
	public void shoot()
	{
		super.shoot();
		if (IsBoss() && mCannonLastFiredTicks == 0 && ++mRocketLastFiredTicks % 3 == 0)
			Bullit.FireAtPlayer(position_.x, position_.y - 40, true);
	}
	
	@Override
	protected void Fly()
	{
		float[] Path = Paths[IsBoss() ? Paths.length - 1 : mPathType.value()];
		if (RotBossCurrentPathNr < Path.length && ++mFlightTicks > Path[RotBossCurrentPathNr])
		{
			mFlightTicks = 0;
			RotBossCurrentPathNr += 2;
			if (IsBoss() && RotBossCurrentPathNr >= Path.length)
				RotBossCurrentPathNr -= 2;
		}
		if (RotBossCurrentPathNr < Path.length)
			mHeading += Path[RotBossCurrentPathNr + 1] * mMirror;
		double Rad = Math.toRadians(mHeading);
		SetNewPosition(position_.x - (float) Math.sin(Rad) * mSpeed, position_.y - (float) Math.cos(Rad) * mSpeed);
		setRotation(mHeading);
	}
	
	@Override
	protected boolean HasLeftScreen()
	{
		return position_.x < -60 || position_.x > 380 || position_.y < -60 || position_.y > 560;
	}
}
