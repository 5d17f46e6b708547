/*
 * Defines a helicopter enemy that descends from above the screen, rocks its body through a looping
 * tilt cycle and fires at the player. InitHelicopterEnemy builds the body, shadow and two rotor
 * sprites from the shared sprite sheets, sets health and reload times from level and difficulty,
 * and places the chopper at y 540. On each game tick, visitEnemy advances mTicks, which drives the
 * body frame, the shadow rotation and, through SetNewPosition, the rotor sway. It then moves the
 * chopper and calls shoot, whose aim follows the shadow's rotation. DoDamage lowers health and, at
 * zero or below, scores the kill, spawns an explosion, text and a bonus, and marks the enemy for
 * deletion, which leaving the screen also does.
 */
package com.zenbetec.mortalskies.Enemies;

import com.zenbetec.mortalskies.Bonus.EBonusType;
import com.zenbetec.mortalskies.Bullit.Bullit;
import com.zenbetec.mortalskies.Bullit.Rocket;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EBullitType;
import com.zenbetec.mortalskies.EMenuItem.EExplosionType;
import com.zenbetec.mortalskies.EMenuItem.EPathType;
import com.zenbetec.mortalskies.EMenuItem.ERocketType;
import com.zenbetec.mortalskies.EMenuItem.ERotatingEnemyType;
import com.zenbetec.mortalskies.EMenuItem.ETempTextType;
import com.zenbetec.mortalskies.Explosion;
import com.zenbetec.mortalskies.GameManager;
import com.zenbetec.mortalskies.RotatingEnemy;
import com.zenbetec.mortalskies.TempText;

import java.util.Random;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class HelicopterEnemy extends RotatingEnemy {

	/**
	 * When set, the chopper stops after passing below y 350, hovers and fires rockets at fixed
	 * hover ticks, then climbs away; otherwise it flies straight down and fires on its reload
	 * timer.
	 */
	boolean isHooverChopper;
	/**
	 * Seven body frames that visitEnemy selects one at a time by index through setDisplayFrame;
	 * this class never runs the animation as an action.
	 */
	CCAnimation  PlaneAnimation2;
	
	/**
	 * Position in the 72-tick tilt cycle, 0 to 71; visitEnemy sets it to -1 at 71 so that its next
	 * increment restarts it at 0. It also selects the rotor sway bucket in SetNewPosition.
	 */
	int mTicks;
	
	/**
	 * Must run before the enemy is used, since SetNewPosition, shoot and visitEnemy rely on the
	 * sprites, speed and timers set here.
	 */
	public void InitHelicopterEnemy(float Posx,float Posy,ERotatingEnemyType EnemyT,EPathType pathsort,int StrinID,boolean Hoover){
		// The initial texture rect is the same as body frame 0.
		init(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(2, 425, 113, 87));
		this.useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
		
		PlaneAnimation2  = CCAnimation.animation("PlaneAnimation2",0.00f);
		
		mRotatingEnemyType = EnemyT;
		PreviousPos = CGPoint.ccp(0,0);
		addedToLayer = false;
		ToBeDeleted = false;
		LevelFinishedTicks = 0;
		isHooverChopper=Hoover;
		
		mShadow = null;
		mWieken1 = null;
		mWieken2 = null;
		mHit = null;
		
		RotBossCurrentPathNr = 0;
		mTicks=0;
		
		StringID = StrinID;   //!!!!!!!!! MUST BE SET !!!!!!!!!!!
		//"PlaneAnimation2"
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(2, 425, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(115, 425, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(228, 425, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(341, 425, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(174, 193, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(286, 193, 113, 87));
		PlaneAnimation2.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(399, 193, 113, 87));
		this.addAnimation(PlaneAnimation2);
		// Frame 3 is the pose that visitEnemy pairs with a shadow rotation of 0.
		CurrentFrame = 3;
		
		
		// The shadow comes from the transparent sheet; its rotation is also the firing direction
		// used by shoot.
		mShadow = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetTransparantSpriteMgr(),CGRect.make(115, 58, 79, 60));
		mWieken1 = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(257, 291, 83, 83));
		mWieken2 = CCSprite.sprite(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr(),CGRect.make(257, 291, 83, 83));
		CCAnimation  wiek1Animation  = CCAnimation.animation("wiek1Animation",0.03f);
		CCAnimation  wiek2Animation  = CCAnimation.animation("wiek2Animation",0.03f);
		
		wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(257, 291, 83, 83));
		wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(340, 291, 83, 83));
		wiek1Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(427, 291, 83, 83));
		mWieken1.addAnimation(wiek1Animation);
		wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(427, 291, 83, 83));
		wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(340, 291, 83, 83));
		// The second rotor plays the same three frames in reverse order; each frame is held 0.03 s
		// and both loops repeat forever below.
		wiek2Animation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(),CGRect.make(257, 291, 83, 83));
		mWieken2.addAnimation(wiek2Animation);
		
		// The float sum is truncated to int. Example: DifficultyWeighted 100 gives 200 + 50 = 250
		// health.
		mHealth = (int) (200 + GameManager.sharedDirector().DifficultyWeighted/2.0f);
		// Counts spawned choppers; DoDamage counts kills in Enemie6Destroyed.
		GameManager.sharedDirector().Enemie6Total=GameManager.sharedDirector().Enemie6Total+1;
		
		
		CCIntervalAction Animate1 =  CCAnimate.action(wiek1Animation);
		mWieken1.runAction( CCRepeatForever.action(Animate1));
		CCIntervalAction Animate2 =  CCAnimate.action(wiek2Animation);
		mWieken2.runAction( CCRepeatForever.action(Animate2));
		
		
		// A negative speed moves the chopper down the screen; mMaxSpeedY keeps this value so a
		// hover chopper can negate it to climb at the same rate.
		mSpeedY=-1.3f;
		mMaxSpeedY=mSpeedY;

		mOriginalHealth = mHealth;
		mWeapon = 1;
		
		long tim;
		tim = System.currentTimeMillis();
		// The generator is seeded with the current time in milliseconds, so two choppers
		// initialised in the same millisecond get the same RND.
		Random r = new Random(tim);	
		
		int RND = r.nextInt(40); 
		
		
		// Higher levels shorten reload, and RND adds 0 to 39 ticks of spread. Example: Level 5 and
		// RND 20 give firec 150 and firegun 100; with DifficultyWeighted 100 and shootEnemyFactor
		// 1, the gun reload is (100 - 10) * 1 = 90 ticks and the rocket reload is 140.
		int firec = 170 - GameManager.sharedDirector().Level*8 +RND;
		int firegun = 100 - GameManager.sharedDirector().Level*4 +RND;
		
		mGunReloadTime = (int)((firegun - GameManager.sharedDirector().DifficultyWeighted/10) * GameManager.sharedDirector().shootEnemyFactor);
		mRocketReloadTime = (int)((firec - GameManager.sharedDirector().DifficultyWeighted/10) * GameManager.sharedDirector().shootEnemyFactor);
		mCannonLastFiredTicks = 0;
		mRocketLastFiredTicks = 0;
		
		// Starts at y 540, above the 490 deletion line; it is not deleted there because that check
		// also needs upward speed.
		SetNewPosition(Posx,540);
	}
	
	//! Collisiondetection: Enemy class is able to be rammed 
	@Override
	public boolean CanBeRammed(){
		return true;
	}
	@Override
	public boolean CanBeHitByRocket(){
		return true;
	}

	// Rotors sway along with the body's tilt cycle
	@Override
	public void SetNewPosition(CGPoint newpos){
		setPosition(newpos);
		if(mShadow!=null){
			// The shadow is drawn 25 px right of and 25 px below the body.
			mShadow.setPosition((newpos.x + 25),(newpos.y - 25));
		}
		// Rotors sit 52 px either side of the body centre and 12 px below it, nudged by a small
		// offset for the current 6-tick bucket of mTicks and mirrored between the two rotors.
		// Example: newpos (100, 300) in bucket 0 puts rotor 1 at (50, 294) and rotor 2 at (150,
		// 282). At mTicks -1, the tick of the cycle reset, no branch matches and the rotors stay
		// where they were.
		if( (mWieken1 != null) && (mWieken2 != null)){
			int tickdiv=6;
			if( (mTicks>=0) && (mTicks<tickdiv)){
				mWieken1.setPosition((newpos.x - 52+2),(newpos.y - 12+6));
				mWieken2.setPosition((newpos.x + 52-2),(newpos.y - 12-6));
			}else if( (mTicks>=tickdiv) && (mTicks<tickdiv*2)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12+4));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12-4));
			}else if( (mTicks>=(tickdiv*2)) && (mTicks<tickdiv*3)){
				mWieken1.setPosition((newpos.x - 52+2),(newpos.y - 12+2));
				mWieken2.setPosition((newpos.x + 52-2),(newpos.y - 12-2));
			}else if( (mTicks>=(tickdiv*3)) && (mTicks<tickdiv*4)){
				mWieken1.setPosition((newpos.x - 52),(newpos.y - 12));
				mWieken2.setPosition((newpos.x + 52),(newpos.y - 12));
			}else if( (mTicks>=(tickdiv*4)) && (mTicks<tickdiv*5)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12-2));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12+2));
			}else if( (mTicks>=(tickdiv*5)) && (mTicks<tickdiv*6)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12-4));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12+4));
			}else if( (mTicks>=(tickdiv*6)) && (mTicks<tickdiv*7)){
				mWieken1.setPosition((newpos.x - 52+2),(newpos.y - 12-6));
				mWieken2.setPosition((newpos.x + 52-2),(newpos.y - 12+6));
			}else if( (mTicks>=(tickdiv*7)) && (mTicks<tickdiv*8)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12-4));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12+4));
			}else if( (mTicks>=(tickdiv*8)) && (mTicks<tickdiv*9)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12-2));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12+2));
			}else if( (mTicks>=(tickdiv*9)) && (mTicks<tickdiv*10)){
				mWieken1.setPosition((newpos.x - 52),(newpos.y - 12));
				mWieken2.setPosition((newpos.x + 52),(newpos.y - 12));
			}else if( (mTicks>=(tickdiv*10)) && (mTicks<tickdiv*11)){
				mWieken1.setPosition((newpos.x - 52+1),(newpos.y - 12+2));
				mWieken2.setPosition((newpos.x + 52-1),(newpos.y - 12-2));
			}else if( (mTicks>=(tickdiv*11)) && (mTicks<tickdiv*12)){
				mWieken1.setPosition((newpos.x - 52+2),(newpos.y - 12+4));
				mWieken2.setPosition((newpos.x + 52-2),(newpos.y - 12-4));
			}
		}
		// The hit overlay is centred on the body.
		if(mHit!=null){
			mHit.setPosition(newpos);
		}
	}
	
	//! New coordinate is given in 2 floating point numbers
	@Override
	public void SetNewPosition(float newposx,float newposy){
		setPosition(newposx,newposy);
		if(mShadow!=null){
			mShadow.setPosition((newposx + 25),(newposy - 25));
		}
		// Uses the same offsets as the CGPoint overload; the two must change together or the
		// rotors will sit differently depending on which overload is called.
		if( (mWieken1 != null) && (mWieken2 != null)){
			int tickdiv=6;
			if( (mTicks>=0) && (mTicks<tickdiv)){
				mWieken1.setPosition((newposx - 52+2),(newposy - 12+6));
				mWieken2.setPosition((newposx + 52-2),(newposy - 12-6));
			}else if( (mTicks>=tickdiv) && (mTicks<tickdiv*2)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12+4));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12-4));
			}else if( (mTicks>=(tickdiv*2)) && (mTicks<tickdiv*3)){
				mWieken1.setPosition((newposx - 52+2),(newposy - 12+2));
				mWieken2.setPosition((newposx + 52-2),(newposy - 12-2));
			}else if( (mTicks>=(tickdiv*3)) && (mTicks<tickdiv*4)){
				mWieken1.setPosition((newposx - 52),(newposy - 12));
				mWieken2.setPosition((newposx + 52),(newposy - 12));
			}else if( (mTicks>=(tickdiv*4)) && (mTicks<tickdiv*5)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12-2));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12+2));
			}else if( (mTicks>=(tickdiv*5)) && (mTicks<tickdiv*6)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12-4));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12+4));
			}else if( (mTicks>=(tickdiv*6)) && (mTicks<tickdiv*7)){
				mWieken1.setPosition((newposx - 52+2),(newposy - 12-6));
				mWieken2.setPosition((newposx + 52-2),(newposy - 12+6));
			}else if( (mTicks>=(tickdiv*7)) && (mTicks<tickdiv*8)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12-4));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12+4));
			}else if( (mTicks>=(tickdiv*8)) && (mTicks<tickdiv*9)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12-2));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12+2));
			}else if( (mTicks>=(tickdiv*9)) && (mTicks<tickdiv*10)){
				mWieken1.setPosition((newposx - 52),(newposy - 12));
				mWieken2.setPosition((newposx + 52),(newposy - 12));
			}else if( (mTicks>=(tickdiv*10)) && (mTicks<tickdiv*11)){
				mWieken1.setPosition((newposx - 52+1),(newposy - 12+2));
				mWieken2.setPosition((newposx + 52-1),(newposy - 12-2));
			}else if( (mTicks>=(tickdiv*11)) && (mTicks<tickdiv*12)){
				mWieken1.setPosition((newposx - 52+2),(newposy - 12+4));
				mWieken2.setPosition((newposx + 52-2),(newposy - 12-4));
			}
		}
		if(mHit!=null){
			mHit.setPosition(newposx,newposy);
		}
	}
	
	@Override
	public void DoDamage(int damage){
		// Every hit, lethal or not, adds 5 to the score.
		mHealth-=damage;
		GameManager.sharedDirector().Score +=5;
		
		// Starts the damage tint only if none is running. visitEnemy counts mLastDamageTicks up to
		// 6 and then restores white, so the tint lasts five ticks and further hits during it don't
		// restart it.
		if(mLastDamageTicks==0){
			setColor(ccColor3B.ccGRAYORANGE);
			mLastDamageTicks=1;
		}
		
		if(mHealth<=0){
			// Integer division rounds the original health down to a multiple of 10; for example,
			// 255 gives 250 points.
			GameManager.sharedDirector().Score += (long) ((mOriginalHealth/10)*10) ;
			GameManager.sharedDirector().UserAchievement.IncreaseCurrentKills();
			GameManager.sharedDirector().UserAchievement.IncreaseKillStreak();
			
			// The explosion is placed three ticks ahead along the current velocity; with mSpeedY
			// -1.3 that is 3.9 px below the body.
			Explosion NewExp = new Explosion(position_.x + mSpeedX*3 ,position_.y + mSpeedY*3,EExplosionType.EBig,0);
			NewExp.setScale(2f);
			GameManager.sharedDirector().AddExplosion(NewExp);
			ToBeDeleted = true;
			GameManager.sharedDirector().Enemie6Destroyed=GameManager.sharedDirector().Enemie6Destroyed+1;
			// Only a positive StringID is reported to PlaneDestroyed.
			if(StringID>0){
				GameManager.sharedDirector().PlaneDestroyed(StringID,position_);
			}
			// The floating text shows the original health value.
			TempText NewTmp2 = new TempText(GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr(),position_.x,position_.y,ETempTextType.EValue,mOriginalHealth,EBonusType.EBonusNone,EAchievementColor.ENone);
			GameManager.sharedDirector().AddText(NewTmp2);
			
			GameManager.sharedDirector().CreateBonus(CGPoint.ccp(position_.x + mSpeedX*3,position_.y + mSpeedY*3));
		}
		
	}
	
	// Hoover choppers fire rockets at fixed hover ticks; others fire a rocket, then a bullet one reload later
	@Override
	public void shoot(){
		if(isHooverChopper){
			// mHooverTicks only advances while hovering, so each 210-tick hover fires three
			// rockets, at ticks 20, 85 and 150.
			if( (mHooverTicks==20)||(mHooverTicks==85)||(mHooverTicks==150)){
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x ,position_.y-20,ERocketType.EEnemyRocket);
				// Aim follows the shadow's rotation, which visitEnemy keeps between -7 and 7.
				NewRocket.SetDirection(mShadow.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
			}
		}else{
			// mCannonLastFiredTicks is at least 1 here, since visitEnemy increments it before
			// calling shoot; a reload of zero or less never matches, so this chopper never fires.
			if(mCannonLastFiredTicks == mGunReloadTime){
				Rocket NewRocket = new Rocket();
				NewRocket.InitRocket(position_.x ,position_.y-20,ERocketType.EEnemyRocket);
				NewRocket.SetDirection(mShadow.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewRocket);
			}
			// The bullet follows the rocket after one more reload period, and resetting the
			// counter restarts the rocket-then-bullet pair. Example: a reload of 90 fires a rocket
			// at tick 90 and a bullet at tick 180.
			if(mCannonLastFiredTicks == (mGunReloadTime*2)){
				int xposbullit = 0;
				// Shifts the bullet's start against the tilt: rotation -7 gives +5 px, 4.7 gives
				// -3, 2.3 gives -1, and 0 gives no shift.
				if(mShadow.getRotation()<-5){
					xposbullit = 5;
				}else if(mShadow.getRotation()<-3){
					xposbullit = 3;
				}else if(mShadow.getRotation()<-1){
					xposbullit = 1;
				}else if(mShadow.getRotation()>5){
					xposbullit = -5;
				}else if(mShadow.getRotation()>3){
					xposbullit = -3;
				}else if(mShadow.getRotation()>1){
					xposbullit = -1;
				}
				Bullit NewBullit = new Bullit();
				// Bullets start 40 px below the body centre, rockets 20 px.
				NewBullit.InitBullit(position_.x + xposbullit ,position_.y-40,EBullitType.EEnemyBullit);
				NewBullit.SetDirection(mShadow.getRotation());
				GameManager.sharedDirector().AddEnemyBullit(NewBullit);
				mCannonLastFiredTicks=0;
			}
		}
	}
	
	@Override
	public void visitEnemy(){
		// mTicks advances even after death, but the cycle reset below only runs while the chopper
		// is alive.
		mTicks++;
		if(mHealth>0){
			mCannonLastFiredTicks=mCannonLastFiredTicks+1;
			mRocketLastFiredTicks=mRocketLastFiredTicks+1;
			// The tint counter only runs once DoDamage has started it at 1.
			if(mLastDamageTicks>0){
				mLastDamageTicks = mLastDamageTicks + 1;
			}
			MiddledAngleCount = MiddledAngleCount+1;
			if(mLastDamageTicks==6){
				setColor(ccColor3B.ccWHITE);
				mLastDamageTicks=0;
			}
			// PreviousPos is (0, 0) from init, so the first living tick records the current
			// position.
			if( (PreviousPos.x==0.0) && (PreviousPos.y==0.0)){
				PreviousPos = position_;
			}
			
			int tickdiv=6;
			// Every 6 ticks the body steps through frames 0 to 6 and back to 1, while the shadow
			// rotation swings from 7 to -7 and back, a full swing every 72 ticks. Because mTicks
			// is incremented first, 0 is only reached after the reset to -1; a new chopper starts
			// at 1, so it first changes pose at tick 6.
			if(mTicks==0){
				setDisplayFrame("PlaneAnimation2", 0);
				if(mShadow!=null){mShadow.setRotation(7.0f);}
			}else if(mTicks==tickdiv){
				setDisplayFrame("PlaneAnimation2", 1);
				if(mShadow!=null){mShadow.setRotation(4.7f);}
			}
			else if(mTicks==tickdiv*2){
				setDisplayFrame("PlaneAnimation2", 2);
				if(mShadow!=null){mShadow.setRotation(2.3f);}
			}
			else if(mTicks==tickdiv*3){
				setDisplayFrame("PlaneAnimation2", 3);
				if(mShadow!=null){mShadow.setRotation(0.0f);}
			}
			else if(mTicks==tickdiv*4){
				setDisplayFrame("PlaneAnimation2", 4);
				if(mShadow!=null){mShadow.setRotation(-2.3f);}
			}
			else if(mTicks==tickdiv*5){
				setDisplayFrame("PlaneAnimation2", 5);
				if(mShadow!=null){mShadow.setRotation(-4.7f);}
			}else if(mTicks==tickdiv*6){
				setDisplayFrame("PlaneAnimation2", 6);
				if(mShadow!=null){mShadow.setRotation(-7.0f);}
			}
			else if(mTicks==tickdiv*7){
				setDisplayFrame("PlaneAnimation2", 5);
				if(mShadow!=null){mShadow.setRotation(-4.7f);}
			}
			else if(mTicks==tickdiv*8){
				setDisplayFrame("PlaneAnimation2", 4);
				if(mShadow!=null){mShadow.setRotation(-2.3f);}
			}
			else if(mTicks==tickdiv*9){
				setDisplayFrame("PlaneAnimation2", 3);
				if(mShadow!=null){mShadow.setRotation(0.0f);}
			}
			else if(mTicks==tickdiv*10){
				setDisplayFrame("PlaneAnimation2", 2);
				if(mShadow!=null){mShadow.setRotation(2.3f);}
			}
			else if(mTicks==tickdiv*11){
				setDisplayFrame("PlaneAnimation2", 1);
				if(mShadow!=null){mShadow.setRotation(4.7f);}
			}else if(mTicks==tickdiv*12 - 1){
				mTicks = -1;
			}
			
			
			// Hoover choppers stop below y 350 and fly back up after 210 ticks
			if(isHooverChopper==true){
				// The chopper stops on the first tick below 350. Since it moved at most 1.3 px
				// past the line, the 1.3 px climb after release puts it back at 350 or above, so
				// it is not stopped again.
				if(position_.y<350){
					mSpeedY = 0.0f;
					mHooverTicks=mHooverTicks+1;
				}
				if (mHooverTicks==210){
					mHooverTicks = 0;
					// Negating mMaxSpeedY, which is -1.3, gives +1.3, so the chopper climbs.
					mSpeedY = -mMaxSpeedY;
				}
				
			}
			// Moving through SetNewPosition keeps the shadow, rotors and hit overlay with the
			// body.
			SetNewPosition(position_.x, position_.y + mSpeedY);
			shoot();
		}
		// The chopper is deleted once it is below -100, or above 490 while climbing, so hover
		// choppers leave off the top and others off the bottom.
		if((position_.y<-100)||((position_.y>480+10)&&(mSpeedY>0))){
			ToBeDeleted = true;
			// A chopper that leaves the screen alive breaks the player's kill streak.
			if(mHealth>0){
				GameManager.sharedDirector().UserAchievement.ResetKillStreak();
			}
		}
		
	}

	@Override
	public boolean isHelicopter() {
		return true;
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
	}

}
