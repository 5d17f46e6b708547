package com.zenbetec.mortalskies;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;

/**
 * The playing field: a vertical scroller drawing the game objects from three sprite sheets (shadows
 * on the transparant sheet, enemies and explosions on the enemy sheet, texts and cups on the top
 * sheet), with a pool of four smoke particles.
 */
public class GameScene extends CCLayer {

	CCSpriteSheet mTransparantSpriteMgr;
	CCSpriteSheet mEnemieSpriteMgr;
	CCSpriteSheet mTopSpriteMgr;
	
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	public static CCScene scene() 
	{
		CCScene scene = null;
		CCLayer layer = null;
		
		scene = CCScene.node_2();
		
		layer = new GameScene();
		scene.addChild(layer);
		
		return scene;
	}
	
	protected GameScene() 
	{
		GameManager.sharedDirector().GameScenePtr = this;
		
		// Shadows lie under the planes, and texts over everything.
		mTransparantSpriteMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(mTransparantSpriteMgr, 1);
		mEnemieSpriteMgr = CCSpriteSheet.spriteSheet("enemies.png", 30);
		addChild(mEnemieSpriteMgr, 2);
		mTopSpriteMgr = CCSpriteSheet.spriteSheet("topsprites.png", 30);
		addChild(mTopSpriteMgr, 4);
		
		mSmokeParticle1 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle1, 3);
		mSmokeParticle2 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle2, 3);
		mSmokeParticle3 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle3, 3);
		mSmokeParticle4 = ParticleHolder.sprite_2("fire.png");
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle4, 3);
	}
	
	public CCSpriteSheet GetEnemieSpriteMgr()
	{
		return mEnemieSpriteMgr;
	}
	
	public CCSpriteSheet GetTopSpriteMgr()
	{
		return mTopSpriteMgr;
	}
	
	public CCSpriteSheet GetTransparantSpriteMgr()
	{
		return mTransparantSpriteMgr;
	}
	
	//! Called by the activity when the app is paused.
	public void onPause()
	{
	}
	
	//! Victory rush timer, scheduled every 30 seconds by GameManager.StartVictoryRushTimer.
	public void tickVictoryTime(float dt)
	{
		GameManager.sharedDirector().KillTime++;
	}
}
