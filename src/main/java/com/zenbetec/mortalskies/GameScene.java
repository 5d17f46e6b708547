package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.Bonus.Bonus;
import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.EMenuItem.MegaBomb;
import com.zenbetec.mortalskies.Enemies.Enemy;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The playing field: a vertical scroller drawing the game objects from three sprite sheets (shadows
 * and the player on the transparant sheet, enemies, shots and explosions on the enemy sheet, texts,
 * cups, bonuses and the bonus button on the top sheet), with a pool of four smoke particles.
 * Every frame it scrolls the level one point, lets GameManager spawn what that position brings,
 * moves every object, then settles hits. Some seconds after the boss is down it shows the results,
 * and after the game is over the menu.
 */
public class GameScene extends CCLayer {

	CCSpriteSheet mTransparantSpriteMgr;
	CCSpriteSheet mEnemieSpriteMgr;
	CCSpriteSheet mTopSpriteMgr;
	
	ParticleHolder mSmokeParticle1;
	ParticleHolder mSmokeParticle2;
	ParticleHolder mSmokeParticle3;
	ParticleHolder mSmokeParticle4;
	
	CCSprite mBackGround1;
	CCSprite mBackGround2;
	int mBackGroundPos;
	CCLabelAtlas mScoreLabel;
	CCLabelAtlas mLivesLabel;
	CCSprite mHealthBar;
	CCSprite mBonusButton;
	CCSprite mPausedSprite;
	boolean mPaused;
	int mLevelFinishedTicks;
	
	public static CCScene scene() 
	{
		CCScene scene = null;
		CCLayer layer = null;
		
		scene = CCScene.node();
		
		layer = new GameScene();
		scene.addChild(layer);
		
		return scene;
	}
	
	protected GameScene() 
	{
		GameManager gm = GameManager.sharedDirector();
		gm.GameScenePtr = this;
		gm.TotalLevelsPlayed++;
		
		// The ground scrolls under everything: two screens of it, one after the other.
		mBackGround1 = CCSprite.sprite("background.png");
		addChild(mBackGround1, 0);
		mBackGround2 = CCSprite.sprite("background.png");
		addChild(mBackGround2, 0);
		
		// Shadows lie under the planes, and texts over everything.
		mTransparantSpriteMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(mTransparantSpriteMgr, 1);
		mEnemieSpriteMgr = CCSpriteSheet.spriteSheet("enemies.png", 30);
		addChild(mEnemieSpriteMgr, 2);
		mTopSpriteMgr = CCSpriteSheet.spriteSheet("topsprites.png", 30);
		addChild(mTopSpriteMgr, 4);
		
		mSmokeParticle1 = ParticleHolder.sprite("fire.png");
		mSmokeParticle1.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle1, 3);
		mSmokeParticle2 = ParticleHolder.sprite("fire.png");
		mSmokeParticle2.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle2, 3);
		mSmokeParticle3 = ParticleHolder.sprite("fire.png");
		mSmokeParticle3.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle3, 3);
		mSmokeParticle4 = ParticleHolder.sprite("fire.png");
		mSmokeParticle4.InitSmokeParticleHolder(CGPoint.ccp(0,0), false);
		addChild(mSmokeParticle4, 3);
		
		gm.PlayerPtr = new Player();
		gm.PlayerPtr.InitPlayer();
		mTransparantSpriteMgr.addChild(gm.PlayerPtr, 2);
		
		// Score, lives and health along the top; the button of a waiting bonus bottom right.
		mScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
		mScoreLabel.setPosition(5, 420);
		addChild(mScoreLabel, 5);
		mLivesLabel = CCLabelAtlas.label("0", "scorepercentage.png", 15, 17, '0');
		mLivesLabel.setPosition(300, 420);
		addChild(mLivesLabel, 5);
		mHealthBar = CCSprite.sprite(mTopSpriteMgr, CGRect.make(620, 40, 100, 8));
		mHealthBar.setPosition(215, 428);
		mTopSpriteMgr.addChild(mHealthBar, 5);
		mBonusButton = CCSprite.sprite(mTopSpriteMgr, Bonus.Icon(EBonusType.EBonusNone));
		mBonusButton.setPosition(285, 60);
		mBonusButton.setScale(1.5f);
		mTopSpriteMgr.addChild(mBonusButton, 5);
		
		mPausedSprite = CCSprite.sprite("touchbegin.png");
		mPausedSprite.setPosition(160, 240);
		mPausedSprite.setVisible(false);
		addChild(mPausedSprite, 6);
		
		setIsTouchEnabled(true);
		setIsAccelerometerEnabled(true);
		ShowHud();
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
	
	//! Called by the activity when the app is paused: play and music stop until the next touch.
	public void onPause()
	{
		mPaused = true;
		mPausedSprite.setVisible(true);
		SoundManager.sharedDirector().PauseAllSounds();
	}
	
	//! Victory rush timer, scheduled every 30 seconds by GameManager.StartVictoryRushTimer.
	public void tickVictoryTime(float dt)
	{
		GameManager.sharedDirector().KillTime++;
	}
	
	@Override
	public void visit(GL10 gl)
	{
		if (!mPaused)
			Tick();
		super.visit(gl);
	}
	
	//! One frame of play.
	void Tick()
	{
		GameManager gm = GameManager.sharedDirector();
		if ((gm.IsLevelFinished && ++mLevelFinishedTicks > 180) || (gm.GameOver && ++gm.GameOverTicks > 180))
		{
			End();
			return;
		}
		mBackGroundPos++;
		mBackGround1.setPosition(160, 240 - mBackGroundPos % 480);
		mBackGround2.setPosition(160, 720 - mBackGroundPos % 480);
		gm.CreateEnemies(mBackGroundPos);
		
		TickEnemies(gm.mGroundEnemyList);
		TickEnemies(gm.mEnemyList);
		for (int i = 0; i < gm.mBossList.size(); i++)
		{
			Boss Obj = gm.mBossList.get(i);
			if (!Obj.addedToLayer)
			{
				for (BossItem Item : Obj.BossItemList)
					mEnemieSpriteMgr.addChild(Item, 1);
				Obj.addedToLayer = true;
			}
			Obj.visitBoss();
		}
		gm.mBossList.removeIf(Obj -> Obj.ToBeDeleted && Obj.BossItemList.stream().allMatch(GameScene::Remove));
		gm.PlayerPtr.visitPlayer();
		TickBullits(gm.mBullitList);
		TickBullits(gm.mEnemyBullitList);
		for (int i = 0; i < gm.mBombList.size(); i++)
		{
			MegaBomb Obj = gm.mBombList.get(i);
			if (!Obj.addedToLayer)
				mEnemieSpriteMgr.addChild(Obj, 3);
			Obj.addedToLayer = true;
			Obj.visitBomb();
		}
		gm.mBombList.removeIf(Obj -> Obj.ToBeDeleted && Remove(Obj));
		for (int i = 0; i < gm.mCarpetBombList.size(); i++)
		{
			CarpetBomb Obj = gm.mCarpetBombList.get(i);
			if (!Obj.addedToLayer)
				mEnemieSpriteMgr.addChild(Obj, 3);
			Obj.addedToLayer = true;
			Obj.visitCarpetBomb();
		}
		gm.mCarpetBombList.removeIf(Obj -> Obj.ToBeDeleted && Remove(Obj));
		for (int i = 0; i < gm.mBonusList.size(); i++)
		{
			Bonus Obj = gm.mBonusList.get(i);
			if (!Obj.addedToLayer)
				mTopSpriteMgr.addChild(Obj, 3);
			Obj.addedToLayer = true;
			Obj.visitBonus();
		}
		gm.mBonusList.removeIf(Obj -> Obj.ToBeDeleted && Remove(Obj));
		for (int i = 0; i < gm.mExplosionList.size(); i++)
		{
			Explosion Obj = gm.mExplosionList.get(i);
			if (!Obj.addedToLayer)
				mEnemieSpriteMgr.addChild(Obj, 4 + Obj.ExplosionLayer);
			Obj.addedToLayer = true;
			Obj.visitExplosion();
		}
		gm.mExplosionList.removeIf(Obj -> Obj.ToBeDeleted && Remove(Obj));
		for (int i = 0; i < gm.mTextList.size(); i++)
		{
			TempText Obj = gm.mTextList.get(i);
			if (!Obj.addedToLayer)
				mTopSpriteMgr.addChild(Obj, 3);
			if (!Obj.addedToLayer && Obj.Cup != null)
				mTopSpriteMgr.addChild(Obj.Cup, 3);
			Obj.addedToLayer = true;
			Obj.visitTempText();
		}
		gm.mTextList.removeIf(Obj -> Obj.ToBeDeleted && (Obj.Cup == null || Remove(Obj.Cup)) && Remove(Obj));
		
		gm.HandlePlaneStrings();
		if (!gm.GameOver)
			Collisions();
		ShowHud();
	}
	
	void TickEnemies(ArrayList<? extends Enemy> List)
	{
		for (int i = 0; i < List.size(); i++)
		{
			Enemy Obj = List.get(i);
			if (!Obj.addedToLayer)
				Obj.AddToLayer(this);
			Obj.visitEnemy();
		}
		List.removeIf(Obj -> {
			if (Obj.ToBeDeleted)
				Obj.RemoveFromLayer();
			return Obj.ToBeDeleted;
		});
	}
	
	void TickBullits(ArrayList<Bullit> List)
	{
		for (int i = 0; i < List.size(); i++)
		{
			Bullit Obj = List.get(i);
			if (!Obj.addedToLayer)
				mEnemieSpriteMgr.addChild(Obj, 3);
			Obj.addedToLayer = true;
			Obj.visitBullit();
		}
		List.removeIf(Obj -> Obj.ToBeDeleted && Remove(Obj));
	}
	
	//! Takes an object off its sheet; true, so that it can go from its list too.
	static boolean Remove(CCNode Obj)
	{
		if (Obj.getParent() != null)
			Obj.getParent().removeChild(Obj, true);
		return true;
	}
	
	//! Shots hit what they touch and are used up, enemies that ram the player hit it and are
	//! destroyed, and the player takes the bonuses it touches. What is already destroyed or used
	//! up takes and gives no more hits.
	void Collisions()
	{
		GameManager gm = GameManager.sharedDirector();
		Player Plane = gm.PlayerPtr;
		for (Bullit Shot : gm.mBullitList)
		{
			for (Enemy Target : gm.mEnemyList)
				if (!Target.ToBeDeleted && !Target.IsDummy() && Hit(Shot, Target))
					Target.DoDamage(Shot.Damage);
			for (Enemy Target : gm.mGroundEnemyList)
				if (!Target.ToBeDeleted && Hit(Shot, Target))
					Target.DoDamage(Shot.Damage);
			for (Boss Target : gm.mBossList)
				for (BossItem Item : Target.BossItemList)
					if (Item.Health > 0 && Item.InitItemDone && Hit(Shot, Item))
						Item.DoDamage(Shot.Damage);
			for (Bullit Target : gm.mEnemyBullitList)
				if (Target.CanBeDestroyed && !Target.ToBeDeleted && Hit(Shot, Target))
					Target.DoDamage(Shot.Damage);
		}
		for (Bullit Shot : gm.mEnemyBullitList)
			if (Hit(Shot, Plane))
				Plane.DoDamage(Shot.Damage);
		for (Enemy Rammer : gm.mEnemyList)
		{
			if (!Rammer.ToBeDeleted && !Rammer.IsDummy() && Rammer.CanBeRammed() && Overlap(Rammer, Plane))
			{
				Plane.DoDamage(30);
				Rammer.DoDamage(1000);
			}
		}
		for (Bonus Pick : gm.mBonusList)
			if (!Pick.ToBeDeleted && Overlap(Pick, Plane))
				Pick.PickUp();
	}
	
	//! A shot that is not used up hits a target it touches, and is used up.
	static boolean Hit(Bullit Shot, CCSprite Target)
	{
		if (Shot.ToBeDeleted || !Overlap(Shot, Target))
			return false;
		Shot.ToBeDeleted = true;
		return true;
	}
	
	//! True when the two sprites' scaled rects, centred on their positions, overlap.
	static boolean Overlap(CCSprite A, CCSprite B)
	{
		return Math.abs(A.getPosition().x - B.getPosition().x) * 2 < A.getContentSize().width * A.getScaleX() + B.getContentSize().width * B.getScaleX()
			&& Math.abs(A.getPosition().y - B.getPosition().y) * 2 < A.getContentSize().height * A.getScaleY() + B.getContentSize().height * B.getScaleY();
	}
	
	void ShowHud()
	{
		GameManager gm = GameManager.sharedDirector();
		mScoreLabel.setString(String.format("%07d", gm.Score));
		mLivesLabel.setString(String.valueOf(gm.Lives));
		mHealthBar.setScaleX(Math.max(0, gm.PlayerPtr.mHealth) / (float) gm.PlayerPtr.mOriginalHealth);
		EBonusType Waiting = gm.GetAvailableBonus();
		mBonusButton.setVisible(Waiting != null && Waiting != EBonusType.EBonusNone);
		if (mBonusButton.getVisible())
		{
			CGRect Icon = Bonus.Icon(Waiting);
			mBonusButton.setTextureRect(Icon.origin.x, Icon.origin.y, Icon.size.width, Icon.size.height, false);
		}
	}
	
	//! The end boss is down: unless another boss still flies or is due, the sky is cleared, the
	//! victory rush clock stops, the level's achievements are given and the level is won.
	void BossDestroyed()
	{
		GameManager gm = GameManager.sharedDirector();
		for (Boss Other : gm.mBossList)
			if (!Other.ToBeDeleted)
				return;
		if (gm.TickTillEndBoss > 0)
			return;
		gm.BossKilled = true;
		gm.RemoveAllEnemiesWhenBossKilled();
		gm.UnscheduleVictoryRushTimer();
		gm.UserAchievement.SetVictoryTime(gm.KillTime);
		gm.UserAchievement.SetLevelFinished(gm.Level);
		gm.FinishLevel();
	}
	
	//! Leaves play: to the results once the level is won, else (game over) to the menu.
	void End()
	{
		GameManager gm = GameManager.sharedDirector();
		CCScene Next;
		if (gm.IsLevelFinished)
			Next = LevelFinishedScene.scene();
		else
		{
			gm.AfterPlayingReturningToMenu = true;
			gm.SaveUserDefaults();
			Next = MenuScene.scene();
		}
		gm.CleanUpGameScene();
		CCDirector.sharedDirector().replaceScene(Next);
	}
	
	//! While paused a touch resumes play; a touch on the bonus button fires the waiting bonus;
	//! without MotionControl the plane flies to the finger.
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		GameManager gm = GameManager.sharedDirector();
		if (mPaused)
		{
			mPaused = false;
			mPausedSprite.setVisible(false);
			SoundManager.sharedDirector().ResumeAllSounds();
			return true;
		}
		CGPoint Point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		if (mBonusButton.getVisible() && CGRect.containsPoint(CGRect.make(260, 35, 50, 50), Point))
		{
			gm.SetCurrentBonus(gm.GetAvailableBonus());
			gm.SetAvailableBonus(EBonusType.EBonusNone);
			return true;
		}
		return ccTouchesMoved(event);
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{
		GameManager gm = GameManager.sharedDirector();
		if (!mPaused && !gm.MotionControl)
			gm.PlayerPtr.mTarget = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		return true;
	}
	
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ)
	{
		Player Plane = GameManager.sharedDirector().PlayerPtr;
		if (Plane != null)
		{
			Plane.mTiltX = accelX;
			Plane.mTiltY = accelY;
		}
	}
}
