/*
 * Shows the end-of-mission results screen and animates its tallies one frame at a time. The
 * constructor records level progress in the shared GameManager, builds the labels and calls
 * AddScores, which computes the kill percentage and bonus and fills in the static counters. visit
 * then moves a tick counter through consecutive phases: percentage count-up, star placement, bonus
 * count-up, a pause, bonus transfer into the score and XP transfer, then commits bonus and XP and
 * reveals the touch prompt. ccTouchesEnded ignores touches until that commit tick, then submits
 * scores and replaces the scene with the next mission, achievements or the menu. Both methods
 * recompute the same phase lengths, so they must change together.
 */
package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class LevelFinishedScene extends CCLayer 
{
	/**
	 * Cycles 0 to 3 and is shared by the three counting phases, so the counting sound plays on
	 * every fourth frame rather than every frame.
	 */
	int playwavticks;
	/**
	 * Number of frames drawn so far, capped in visit; it selects the animation phase and decides
	 * whether a touch is accepted.
	 */
	int ScoreAnimationTicks;
	/**
	 * Integer percentage of enemies destroyed, set once by AddScores and counted up on screen
	 * during the first phase.
	 */
	int KillPercentage;
	/**
	 * Bonus points computed in AddScores; it is only shown while animating and is added to
	 * GameManager's Score at the final tick.
	 */
	int mBonus;	
	/**
	 * Starts empty and gets one glyph per star during the stars phase of visit.
	 */
	CCLabelAtlas  StarsLabel;
	CCLabelAtlas  ScoreLabel;
	CCLabelAtlas  PercentageLabel;	
	CCLabelAtlas  BonusLabel;	
	CCLabelAtlas  XPLevelLabel; 
	CCLabelAtlas  XPTotalLabel;
	CCLabelAtlas Enemy1Label;
	CCLabelAtlas Enemy2Label;
	CCLabelAtlas Enemy3Label;
	CCLabelAtlas Enemy4Label;
	CCLabelAtlas Enemy5Label;
	CCLabelAtlas Enemy6Label;
	CCLabelAtlas Enemy7Label;
	CCLabelAtlas Enemy8Label;
	CCSprite TouchScreenSprite;
	
    /**
     * Wraps a new layer in a scene for CCDirector; each call runs the constructor, including its
     * progress update and save.
     */
    public static CCScene scene() 
    {
        CCScene scene = CCScene.node();
        CCLayer layer = new LevelFinishedScene();
        scene.addChild(layer);

        return scene;
    }
    
    protected LevelFinishedScene() 
    {
    	// Background is added at z-order 0, the touch prompt at 1 and all labels at 2001, so the
    	// numbers draw on top.
    	CCSprite BkGround = CCSprite.sprite("missioncompleted.png");
    	BkGround.setPosition(CGPoint.ccp(160,240));
    	this.addChild(BkGround,0);
    	playwavticks = 0;
   	
    	// Atlas labels map each character to a glyph by its offset from the given start character,
    	// here '0', with 40 by 37 pixel cells.
    	StarsLabel = CCLabelAtlas.label("", "stars.png", 40, 37, '0');
    	StarsLabel.setPosition(61,81);
    	this.addChild(StarsLabel,2001);    	
    	
    	ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage.png", 15, 17, '0');
    	ScoreLabel.setPosition(110,408);
    	this.addChild(ScoreLabel,2001);
    	
    	PercentageLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
    	PercentageLabel.setPosition(200,123);
    	this.addChild(PercentageLabel,2001);    
    
    	BonusLabel = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
    	BonusLabel.setPosition(110,58);
    	this.addChild(BonusLabel,2001);
    	
    	XPLevelLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
    	XPLevelLabel.setPosition(270,58);
    	this.addChild(XPLevelLabel,2001);    	
    
    	XPTotalLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
    	XPTotalLabel.setPosition(270,408);
    	this.addChild(XPTotalLabel,2001);   
    	
    	// The atlas starts at '.', so '/' (the next character code) and the digits that follow are
    	// all drawn from scorenummers.png in 8 by 12 cells.
    	Enemy1Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy1Label.setPosition(35,325);
    	this.addChild(Enemy1Label,2001);   
    	
    	Enemy2Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy2Label.setPosition(136,325);
    	this.addChild(Enemy2Label,2001);  
    	
    	Enemy3Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy3Label.setPosition(228,325);
    	this.addChild(Enemy3Label,2001);

    	Enemy4Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy4Label.setPosition(35,233);
    	this.addChild(Enemy4Label,2001);  

    	Enemy5Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy5Label.setPosition(136,233);
    	this.addChild(Enemy5Label,2001);  
    	
    	Enemy6Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy6Label.setPosition(228,233);
    	this.addChild(Enemy6Label,2001);  
    	
    	Enemy7Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy7Label.setPosition(35,158);
    	this.addChild(Enemy7Label,2001);  
    	
    	Enemy8Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
    	Enemy8Label.setPosition(136,158);
    	this.addChild(Enemy8Label,2001);  
    	
    	TouchScreenSprite =  CCSprite.sprite("touchbegin.png");
    	TouchScreenSprite.setPosition(160,30);
    	TouchScreenSprite.setScale(0.8f);
    	this.addChild(TouchScreenSprite,1);    	    
    	// Stays hidden until visit reaches its final tick, matching the point from which touches
    	// are accepted.
    	TouchScreenSprite.setVisible(false);
    
    	ScoreAnimationTicks  = 0;
    			
    	// Only a level above LevelFinished, other than Level 7, raises LevelFinished and earns one
    	// XP point before saving; replays and Level 7 save achievements only.
    	if((GameManager.sharedDirector().LevelFinished < GameManager.sharedDirector().Level) && (GameManager.sharedDirector().Level !=7))
    	{    		
    		GameManager.sharedDirector().LevelFinished = GameManager.sharedDirector().Level;
    		++GameManager.sharedDirector().LevelXP;
    	
    		GameManager.sharedDirector().SaveUserDefaults();
    	}
    	else
    	{
    		GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
    	}
    	
    	// Clamping LevelXP to 3 also bounds the XP phase of visit, which lasts 40 ticks per point,
    	// at 120 ticks.
    	if(GameManager.sharedDirector().LevelXP >3)
    	{
    		GameManager.sharedDirector().LevelXP = 3;
    	}

		// Must run before the first visit, because visit reads KillPercentage and mBonus that it
		// sets.
		AddScores();
    	    	    	
        setIsTouchEnabled(true);
    }
    
    /**
     * Fills the static labels and computes KillPercentage and mBonus from GameManager's counters;
     * the percentage and bonus labels are left at zero for visit to animate.
     */
    public void AddScores()
    {
    	String sp = String.format("%06d", GameManager.sharedDirector().Score);
        ScoreLabel.setString(sp);
    	
        String xplevel = String.format("%02d", GameManager.sharedDirector().LevelXP);
        XPLevelLabel.setString(xplevel);
        
        int TotalPlusBoughedXP =  GameManager.sharedDirector().GetTotalPlusBoughedXP();
        String xptotal = String.format("%02d", TotalPlusBoughedXP);
        XPTotalLabel.setString(xptotal);
        
        // Nine enemy types go into both sums, while only eight per-type labels are filled below.
        int TotalEnemiesDestroyed = (int)(GameManager.sharedDirector().Enemie1Destroyed +
                                          GameManager.sharedDirector().Enemie2Destroyed +
                                          GameManager.sharedDirector().Enemie3Destroyed +
                                          GameManager.sharedDirector().Enemie4Destroyed +
                                          GameManager.sharedDirector().Enemie5Destroyed +
                                          GameManager.sharedDirector().Enemie6Destroyed +
                                          GameManager.sharedDirector().Enemie7Destroyed +
                                          GameManager.sharedDirector().Enemie8Destroyed +
                                          GameManager.sharedDirector().Enemie9Destroyed );

        int TotalEnemies = (int)(GameManager.sharedDirector().Enemie1Total +
                GameManager.sharedDirector().Enemie2Total +
                GameManager.sharedDirector().Enemie3Total +
                GameManager.sharedDirector().Enemie4Total +
                GameManager.sharedDirector().Enemie5Total +
                GameManager.sharedDirector().Enemie6Total +
                GameManager.sharedDirector().Enemie7Total +
                GameManager.sharedDirector().Enemie8Total +
                GameManager.sharedDirector().Enemie9Total );
        
        // A level with no enemies counts as 100 percent, which also avoids dividing by zero;
        // otherwise integer division truncates, e.g. 37 of 50 gives 74.
        if(TotalEnemies == 0) KillPercentage = 100;
        else
        	KillPercentage = TotalEnemiesDestroyed * 100 / TotalEnemies;
        
        // Each threshold passed adds the excess over it, so higher percentages grow faster: 75
        // gives 75+45+35+25+15+5 = 200, and 100 gives 380, doubled to 760.
        mBonus = KillPercentage;
        if(KillPercentage > 30)
        	mBonus += (KillPercentage - 30);
        if(KillPercentage > 40)
        	mBonus += (KillPercentage - 40);
        if(KillPercentage > 50)
        	mBonus += (KillPercentage - 50);
        if(KillPercentage > 60)
        	mBonus += (KillPercentage - 60);
        if(KillPercentage > 70)
        	mBonus += (KillPercentage - 70);
        if(KillPercentage > 80)
        	mBonus += (KillPercentage - 80);
        if(KillPercentage > 90)
        	mBonus += (KillPercentage - 90);
        if(KillPercentage == 100)
        	mBonus += mBonus;
        
        // Scales the base bonus by ten, e.g. 200 becomes 2000 and 760 becomes 7600.
        mBonus *= 10;
        
        // Integer division by ten with a floor of 1, so DifficultyWeighted below 20 never changes
        // the bonus; 25 gives 2 and turns 2000 into 4000.
        int DifficultyBonus =GameManager.sharedDirector().DifficultyWeighted/10;
        if(DifficultyBonus == 0) DifficultyBonus = 1;
        mBonus *= DifficultyBonus;
        String strperc = String.format("%03d", 0);        
        PercentageLabel.setString(strperc);   
        String bonperc = String.format("%05d", 0);        
        BonusLabel.setString(bonperc);
        
        // Each label reads destroyed/total with three zero-padded digits on both sides, e.g.
        // 007/012.
        String Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie1Destroyed);
        String Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie1Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy1Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie2Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie2Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy2Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie3Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie3Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy3Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie4Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie4Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy4Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie5Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie5Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy5Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie6Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie6Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy6Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie7Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie7Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy7Label.setString(Killed1); 
        
        Killed1 =  String.format("%03d", GameManager.sharedDirector().Enemie8Destroyed);
        Killed11 =  String.format("%03d", GameManager.sharedDirector().Enemie8Total);
        Killed1 = Killed1.concat("/").concat(Killed11);
        Enemy8Label.setString(Killed1); 
        
    }  
    
	/**
	 * Called every frame by cocos2d; it advances ScoreAnimationTicks by one, runs the matching
	 * phase step and then draws the children through super.visit.
	 */
	@Override	
	public void visit(GL10 gl) 
	{				
		// Phase lengths in ticks; the phases end at 80, 160, 240, 260, 340 and 340 plus the XP
		// phase, and ccTouchesEnded repeats these values.
		int PercentageTicks = 80;
		int StarsTicks = 80;
		int BonusTicks = 80;
		int BonusPauseTicks = 20;
		int BonusToScoreTicks = 80;
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP * 40;
		
		// Caps the counter at 740 plus the XP phase, beyond the final tick, so the one-shot final
		// branch below cannot fire again.
		if(ScoreAnimationTicks <(340+XPToScoreTicks+400))
			ScoreAnimationTicks += 1;
		
		// Nothing changes during the first 20 ticks.
		if(ScoreAnimationTicks > 20)
		{
			if(ScoreAnimationTicks <= (0+PercentageTicks))//percentage
			{
				// Maps ticks 27 to 80 onto 0 to 1; ticks 21 to 26 give a negative fraction,
				// clamped to 0 below, and at tick 80 the full KillPercentage is shown.
				float animationpercentage = (float)(ScoreAnimationTicks-(20+7))/(PercentageTicks-(20+7));
				
				int testpercentage = (int)(KillPercentage * animationpercentage);
				if(testpercentage < 0) testpercentage = 0;
				
				String strperc = String.format("%03d", testpercentage);        
		        PercentageLabel.setString(strperc);

		        // Plays the counting sound when playwavticks wraps, i.e. once per four frames
		        // while counting.
		        if (playwavticks < 3)
		        {
		            playwavticks++;
		        }
		        else
		        {
		            playwavticks = 0;
		            SoundManager.sharedDirector().PlayCounting();
		        }
			}
			else if(ScoreAnimationTicks <= (0+PercentageTicks+StarsTicks))//Stars
			{
				// One star per 17 percent, capped at five: 75 gives 4 stars, 100 gives 5, below 17
				// gives none.
				int NrStars = KillPercentage / 17;
				int level = GameManager.sharedDirector().Level;
				
				if(NrStars >5) NrStars = 5;//maximum stars
				
				// 80/6 gives 13, so stars appear at ticks 93, 106, 119, 132 and 145.
				int PutStarTick = StarsTicks / 6;
				
				if(ScoreAnimationTicks==0+PercentageTicks+PutStarTick) 
				{
					SoundManager.sharedDirector().PlayStars();
					if(NrStars == 0)
					{
						StarsLabel.setString("0");
						// After the last star for this count, the counter jumps to 149, past every
						// remaining star tick, and the phase then runs out to 160.
						ScoreAnimationTicks = 0+PercentageTicks+StarsTicks - PutStarTick+2;//to long for stars, go to next
					}
					else if(NrStars ==1)  {StarsLabel.setString("0");ScoreAnimationTicks = 0+PercentageTicks+StarsTicks - PutStarTick+2;}
					else if(NrStars ==2)  StarsLabel.setString("0");
					else if(NrStars ==3)  StarsLabel.setString("1");
					else if(NrStars ==4)  StarsLabel.setString("1");
					else if(NrStars ==5)  StarsLabel.setString("2");
				}
				else if(ScoreAnimationTicks==0+PercentageTicks+PutStarTick*2) 
				{
					SoundManager.sharedDirector().PlayStars();
					// The glyph characters chosen for each star depend on NrStars, so every string
					// in a branch has as many characters as stars placed so far.
					if(NrStars ==2)  {StarsLabel.setString("00");ScoreAnimationTicks = 0+PercentageTicks+StarsTicks - PutStarTick+2;}
					else if(NrStars ==3)  StarsLabel.setString("11");
					else if(NrStars ==4)  StarsLabel.setString("11");
					else if(NrStars ==5)  StarsLabel.setString("22");
				}
				else if(ScoreAnimationTicks==0+PercentageTicks+PutStarTick*3) 
				{
					SoundManager.sharedDirector().PlayStars();
					if(NrStars ==3)  {StarsLabel.setString("111");ScoreAnimationTicks = 0+PercentageTicks+StarsTicks - PutStarTick+2;}
					else if(NrStars ==4)  StarsLabel.setString("111");
					else if(NrStars ==5)  StarsLabel.setString("222");
				}
				else if(ScoreAnimationTicks==0+PercentageTicks+PutStarTick*4) 
				{
					SoundManager.sharedDirector().PlayStars();
					if(NrStars ==4)  {StarsLabel.setString("1111");ScoreAnimationTicks = 0+PercentageTicks+StarsTicks - PutStarTick+2;}
					else if(NrStars ==5)  StarsLabel.setString("2222");
				}
				else if(ScoreAnimationTicks==0+PercentageTicks+PutStarTick*5) 
				{
					SoundManager.sharedDirector().PlayStars();
					// Five stars need no jump, since 145 is already the last star tick.
					if(NrStars ==5)  StarsLabel.setString("22222");
				}					
			}
			else if(ScoreAnimationTicks <= (0+PercentageTicks+StarsTicks+BonusTicks))
			{
				// Counts the bonus up linearly over ticks 161 to 240, reaching the full mBonus at
				// 240.
				float animationpercentage = (float)(ScoreAnimationTicks-(0+PercentageTicks+StarsTicks))/BonusTicks;
				
				int testpercentage = (int)(mBonus * animationpercentage);
		        String bonperc = String.format("%05d", testpercentage);
		        BonusLabel.setString(bonperc);
		        
		        if (playwavticks < 3)
		        {
		            playwavticks++;
		        }
		        else
		        {
		            playwavticks = 0;
		            SoundManager.sharedDirector().PlayCounting();
		        }
			}
			else if(ScoreAnimationTicks <= (0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks))
			{
				//pause a bit before bonus is getting added to total
			}
			else if(ScoreAnimationTicks <= (0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks+BonusToScoreTicks))
			{
				// Over ticks 261 to 340 the bonus label counts down while the displayed score
				// counts up by the same fraction; GameManager's Score itself is not changed until
				// the final tick.
				float animationpercentage = (float)(ScoreAnimationTicks-(0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks))/BonusToScoreTicks;
				
				int Bonuspercentage = (int)(mBonus * (1f - animationpercentage));
				int BonusScorepercentage = (int)(mBonus * animationpercentage);
				
		        String bonperc = String.format("%05d", Bonuspercentage);
		        BonusLabel.setString(bonperc);
		        String score =  String.format("%06d", GameManager.sharedDirector().Score+BonusScorepercentage);
		        ScoreLabel.setString(score);
		        
		        if (playwavticks < 3)
		        {
		            playwavticks++;
		        }
		        else
		        {
		            playwavticks = 0;
		            SoundManager.sharedDirector().PlayCounting();
		        }
			}
			else if(ScoreAnimationTicks <= (0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks+BonusToScoreTicks+XPToScoreTicks))
			{
				
				// Ticks 341 up to 340 plus 40 per XP point belong to this phase; the loop checks
				// each XP point for its own trigger tick.
				for (int xpIndex = 1; xpIndex <= GameManager.sharedDirector().LevelXP;xpIndex++)
				{
					// The hard-coded 340 equals the sum of the earlier phases, so XP points
					// transfer at ticks 350, 390 and 430, each lowering the level XP label and
					// raising the total by one.
					if(ScoreAnimationTicks == (340+((xpIndex-1)*40)+10))
					{
						int TotalPlusBoughedXP =  GameManager.sharedDirector().GetTotalPlusBoughedXP();
						String xpperc = String.format("%02d", GameManager.sharedDirector().LevelXP - xpIndex);
				        XPLevelLabel.setString(xpperc);
				        String xptotal = String.format("%02d", TotalPlusBoughedXP + xpIndex);
				        XPTotalLabel.setString(xptotal);
						SoundManager.sharedDirector().PlayStars();
					}						
				}
			}
			else if(ScoreAnimationTicks ==(0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks+BonusToScoreTicks+40+XPToScoreTicks))
			{					
				// Fires on exactly one tick, 40 ticks after the XP phase ends, e.g. 420 for one XP
				// point; this is where bonus and XP are committed.
				GameManager.sharedDirector().Score += mBonus;
				GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP;
				if(GameManager.sharedDirector().LevelXP >0)
					GameManager.sharedDirector().SaveUserDefaults();//save with new XP's
				// Showing the prompt coincides with the tick from which ccTouchesEnded stops
				// ignoring touches.
				TouchScreenSprite.setVisible(true);
			}	

		}
		
	   // call super 
	    super.visit(gl);
	}
		
    /**
     * Returns true in every case, so each touch counts as handled.
     */
    @Override
    public boolean ccTouchesEnded(MotionEvent event) 
    {        
    	int PercentageTicks = 80;
		int StarsTicks = 80;
		int BonusTicks = 80;
		int BonusPauseTicks = 20;
		int BonusToScoreTicks = 80;
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP * 40;
		
			// Touches before tick 380 plus 40 per XP point are consumed and ignored.
			if(ScoreAnimationTicks < (0+PercentageTicks+StarsTicks+BonusTicks+BonusPauseTicks+BonusToScoreTicks+40+XPToScoreTicks)) return true;
    	
    	SoundManager.sharedDirector().PlayMenuClick();
    	
    	// Submits this mission's score alone, Score minus PreviousLevelScore, under the current
    	// Level before Level is changed.
    	GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);

    	// Levels below 6 advance Level and continue to the next mission, showing new achievements
    	// first if there are any.
    	if(GameManager.sharedDirector().Level < 6)//go to levelinfoscene for next mission
    	{    		
    		++GameManager.sharedDirector().Level;
    		if(GameManager.sharedDirector().UserAchievement.HasNewAchievement())//first see if there is any achievement
    		{
    			CCScene scene = AchievementsScene.scene(ENextSceneType.ELevelInfoScene);
		        CCDirector.sharedDirector().replaceScene(scene);
		        // Touch is turned off after the scene replacement so later taps do not run this
		        // handler again.
		        setIsTouchEnabled(false);	
    		}
    		else
    		{
    			CCScene scene = LevelInfoScene.scene();
		        CCDirector.sharedDirector().replaceScene(scene);
		        setIsTouchEnabled(false);	
    		}
    		    		
    	}
    	else//go back to the menu
    	{
    		// Levels 6 and above return to the menu with this flag set in GameManager.
    		GameManager.sharedDirector().AfterPlayingReturningToMenu = true;
    		
    		boolean totalhighscorechanged = false;
    		boolean levelhighscorechanged = false;

    		// At Level 6 the full Score goes in with level argument 0 and the mission score is
    		// sent once more; other levels here submit nothing further.
    		if(GameManager.sharedDirector().Level ==6)
    		{
    			totalhighscorechanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
    			levelhighscorechanged = GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);
    		}

    		// Saves only if either submission reported a changed high score; both flags stay false
    		// for levels above 6.
    		if(totalhighscorechanged || levelhighscorechanged)
    			GameManager.sharedDirector().SaveUserDefaults();

    		if(GameManager.sharedDirector().UserAchievement.HasNewAchievement())//first see if there is any achievement
    		{
    			// New achievements are shown first, and that scene is told to continue to the menu
    			// afterwards.
    			CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);
		        CCDirector.sharedDirector().replaceScene(scene);
		        setIsTouchEnabled(false);	
    		}
    		else
    		{
    			CCScene scene = MenuScene.scene();
		        CCDirector.sharedDirector().replaceScene(scene);
		        setIsTouchEnabled(false);	
    		}
    		
    	}
    	
        return true;
    }

}
