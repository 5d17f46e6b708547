package com.zenbetec.mortalskies;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

/**
 * The end-of-level boss, built from destroyable BossItems.
 */
public class Boss extends CCNode
{
	public boolean addedToLayer;
	public ArrayList<BossItem> BossItemList;
	
	int mLevel;
	boolean mLastBoss;
	
	public Boss()
	{
		BossItemList = new ArrayList<BossItem>();
	}
	
	public void InitBoss(int Level, boolean LastBoss)
	{
		mLevel = Level;
		mLastBoss = LastBoss;
		addedToLayer = false;
	}
}
