package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.Enemies.Enemy;

import org.cocos2d.types.CGPoint;

/**
 * An enemy that follows a predefined path and turns to face its motion. Members of a squadron
 * carry a StringID above zero.
 */
public class RotatingEnemy extends Enemy
{
	protected ERotatingEnemyType mRotatingEnemyType;
	protected EPathType mPathType;
	protected CGPoint PreviousPos;
	protected int RotBossCurrentPathNr;
	protected int CurrentFrame;
	protected int MiddledAngleCount;
	protected int StringID;
	protected int mHooverTicks;
	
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
		addedToLayer = false;
		ToBeDeleted = false;
		SetNewPosition(Posx, Posy);
	}
}
