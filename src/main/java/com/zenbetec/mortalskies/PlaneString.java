package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;

/**
 * A squadron: the planes of the level data that share one string id. It counts their kills and
 * keeps the last kill position, where HandlePlaneStrings drops the squadron's bonus once all are
 * shot down. One escaped plane spoils it.
 */
public class PlaneString
{
	int			mStringID;
	int			mNrPlanes;
	int			mNrDestroyed;
	boolean		mEscaped;
	EBonusType	mBonus;
	CGPoint		mLastPos;
	
	public void InitPlaneString(int StringID, int NrPlanes, EBonusType Bonus)
	{
		mStringID = StringID;
		mNrPlanes = NrPlanes;
		mNrDestroyed = 0;
		mEscaped = false;
		mBonus = Bonus;
		mLastPos = CGPoint.ccp(0, 0);
	}
	
	public int GetStringID()
	{
		return mStringID;
	}
	
	/**
	 * Pos is the dying plane's live position, so it is copied.
	 */
	public void PlaneDestroyed(CGPoint Pos)
	{
		mNrDestroyed++;
		mLastPos = CGPoint.ccp(Pos.x, Pos.y);
	}
	
	public boolean IsAllDestroyed()
	{
		return mNrDestroyed >= mNrPlanes;
	}
	
	public void PlaneEscaped()
	{
		mEscaped = true;
	}
	
	public boolean HasPlaneEscaped()
	{
		return mEscaped;
	}
	
	public EBonusType GetBonus()
	{
		return mBonus;
	}
	
	public CGPoint GetLastPos()
	{
		return mLastPos;
	}
}
