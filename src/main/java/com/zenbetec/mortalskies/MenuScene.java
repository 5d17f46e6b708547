/*
 * Builds the main menu layer: a background, one sprite sheet holding every button, a five-item
 * carousel with prev/next arrows, and side buttons for the store, more games, Tapjoy offers and a
 * dashboard. The selected carousel item lives in GameManager's CurentItem rather than in this
 * layer, so a freshly built menu shows whatever item was last set. HandleMenuItemChange reads that
 * field, advances it when an arrow is tapped, and lays out the left, centre and right items.
 * ccTouchesEnded hit-tests fixed rectangles and then changes scene, opens an external view, or
 * rotates the carousel. The constructor also runs achievement unlock checks from shared
 * GameManager flags, and the Tapjoy callbacks write the point total back to GameManager.
 */
package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.EMenuItem;
import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Implements TapjoyNotifier so the layer can be passed to getTapPoints when New Game is chosen and
 * receive the point total through the two callbacks at the end.
 */
public class MenuScene extends CCLayer implements TapjoyNotifier {
	/**
	 * All five carousel frames are cut from the same sheet region (0,47,180,46). Only position,
	 * scale, opacity and visibility tell them apart, and HandleMenuItemChange sets all four.
	 */
	CCSprite ButtonNewGame;
	CCSprite ButtonOptions;
	CCSprite ButtonHighScores;
	CCSprite ButtonAchievements;
	CCSprite ButtonHelp;

	/**
	 * Highlight frame. It is created hidden and is hidden again when the centre item is tapped.
	 */
	CCSprite SelectedButton;

	/**
	 * Each label is paired with one frame above. A pair must be shown, moved and scaled together,
	 * or the text drifts off its frame.
	 */
	CCSprite ButtonNewGameTxt;
	CCSprite ButtonOptionsTxt;
	CCSprite ButtonHighScoresTxt;
	CCSprite ButtonAchievementsTxt;
	CCSprite ButtonHelpTxt;

    /**
     * Wraps a new menu layer in a scene. Callers hand the result to the director, for example
     * through replaceScene.
     */
    public static CCScene scene()
	{
        CCScene scene = CCScene.node();
        CCLayer layer = new MenuScene();
        scene.addChild(layer);
        return scene;
    }    
    
    /**
     * Builds every sprite, lays out the carousel from the shared CurentItem, then runs the
     * achievement checks. The carousel sprites must exist before HandleMenuItemChange runs,
     * because it dereferences all ten.
     */
    protected MenuScene()
	{
	    // Window size is used only to centre the background.
	    CGSize s = CCDirector.sharedDirector().winSize();	   
		CCSprite background = CCSprite.sprite("splashscreen.png");
		background.setPosition( CGPoint.make( s.width/2, s.height/2 ) );
		addChild( background, 0 );
		
		this.setIsTouchEnabled(true);
		
		// Every button sprite below is created from this sheet's texture, which lets them be added
		// as children of the sheet.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		// Tag 1 is how onEnter finds the sheet again with getChild(1). z 5 puts all sheet sprites
		// above the background at z 0.
		addChild(ButtonMgr, 5, 1);
		
		// The right arrow starts on the first of the four animation frames below.
		CCSprite NextButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		NextButton.setPosition(245, 40);
		ButtonMgr.addChild(NextButton, 10);

		// Four 53x46 frames spaced 55 px apart in x (8, 63, 118, 173). At 0.15 s each, one loop
		// takes 0.6 s and repeats forever.
		CCAnimation NextAnimation = CCAnimation.animation("NextAnimation", 0.15f);
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53, 46));	
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63, 252, 53, 46));	
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118, 252, 53, 46));
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173, 252, 53, 46));
		CCIntervalAction actionC = CCAnimate.action(NextAnimation);
		NextButton.runAction( CCRepeatForever.action(actionC));
		
		// The left arrow is cut from the same rects as the right arrow and is mirrored later in
		// onEnter.
		CCSprite PrevButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		PrevButton.setPosition(76, 40);
		// Tag 876 is the key onEnter uses to find this sprite and flip it.
		ButtonMgr.addChild(PrevButton, 10, 876);
		
		// Reuses the name "NextAnimation", but this is a separate CCAnimation object with
		// identical frames.
		CCAnimation PrevAnimation = CCAnimation.animation("NextAnimation", 0.15f);
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53, 46));	
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63, 252, 53, 46));	
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118, 252, 53, 46));
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173, 252, 53, 46));
		CCIntervalAction action2C = CCAnimate.action(PrevAnimation);
		PrevButton.runAction( CCRepeatForever.action(action2C));
		
		ButtonNewGame = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonNewGame.setPosition(160, 60);
		ButtonMgr.addChild(ButtonNewGame, 2);
		ButtonOptions = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonOptions.setPosition(160, 60);
		ButtonMgr.addChild(ButtonOptions, 2);
		ButtonHighScores = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonHighScores.setPosition(160, 60);
		ButtonMgr.addChild(ButtonHighScores, 2);
		ButtonAchievements = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonAchievements.setPosition(160, 60);
		ButtonMgr.addChild(ButtonAchievements, 2);
		ButtonHelp = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonHelp.setPosition(160, 60);
		ButtonMgr.addChild(ButtonHelp, 2);
		
		// z 3 places the highlight above the frames (z 2) and below the labels (z 5).
		SelectedButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 94, 180, 46));
        SelectedButton.setPosition(160, 60);
        SelectedButton.setVisible(false);
        ButtonMgr.addChild(SelectedButton, 3);

		// Labels sit on z 5, so they draw over both the frames and the highlight.
		ButtonNewGameTxt = CCSprite.sprite(ButtonMgr, CGRect.make(30, 189, 117, 21));
		ButtonNewGameTxt.setPosition(160, 60);
		ButtonMgr.addChild(ButtonNewGameTxt, 5);
		ButtonOptionsTxt = CCSprite.sprite(ButtonMgr, CGRect.make(147, 189, 97, 21));
		ButtonOptionsTxt.setPosition(160, 60);
		ButtonMgr.addChild(ButtonOptionsTxt, 5);
		ButtonHighScoresTxt = CCSprite.sprite(ButtonMgr, CGRect.make(18, 211, 139, 21));
		ButtonHighScoresTxt.setPosition(160, 60);
		ButtonMgr.addChild(ButtonHighScoresTxt, 5);
		ButtonAchievementsTxt = CCSprite.sprite(ButtonMgr, CGRect.make(0, 232, 167, 20));
		ButtonAchievementsTxt.setPosition(160, 60);
		ButtonMgr.addChild(ButtonAchievementsTxt, 5);
		ButtonHelpTxt = CCSprite.sprite(ButtonMgr, CGRect.make(192, 92, 59, 21));
		ButtonHelpTxt.setPosition(160, 60);
		ButtonMgr.addChild(ButtonHelpTxt, 5);
		
		// Passing false lays out the current CurentItem without advancing it, so reopening the
		// menu keeps the last selection.
		HandleMenuItemChange(false, false);
		
		// setScale sets both axes, so it must come before setScaleY. The arrows end at 0.8 in x
		// and 0.9 in y; calling setScale last would undo the 0.9.
		PrevButton.setScale(0.8f);
		NextButton.setScale(0.8f);
		
		PrevButton.setScaleY(0.9f);
		NextButton.setScaleY(0.9f);
	
		 // This is the only scale ever given to the highlight.
		 SelectedButton.setScale(.8f);
		
		// Feint Button
	    CCSprite FeintButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
	    // Frame centre (70,108) matches the touch centre (70,110) used in ccTouchesEnded.
	    FeintButton.setPosition(70, 108);	
	    FeintButton.setScaleX(.7f);
	    FeintButton.setScaleY(.8f);	
	    ButtonMgr.addChild(FeintButton, 2); 

	    CCSprite ButtonFeintTxt = CCSprite.sprite(ButtonMgr, CGRect.make(6,302,100,34));
	    ButtonFeintTxt.setPosition(68,110);
	  	ButtonFeintTxt.setScaleX(.85f);
	  	ButtonFeintTxt.setScaleY(.9f);
	    ButtonMgr.addChild(ButtonFeintTxt, 5);
	    
	    // More Games text
	    CCSprite moregamestxt = CCSprite.sprite("moregames.png");
	    // This sprite has its own texture, so it is added to the layer, not the sheet. z 6 draws
	    // it above the sheet at z 5.
	    moregamestxt.setPosition(78,405);
	    moregamestxt.setScale(.82f);
	    // setScale(.82) followed by setScaleX(.8) leaves x at 0.8 and y at 0.82.
	    moregamestxt.setScaleX(.8f);
	    this.addChild(moregamestxt, 6);          
	    
		// Store Button
	    CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
	    // Mirrors the dashboard button across x = 160: 70 on the left, 250 on the right, both at y
	    // 108.
	    StoreButton.setPosition(250, 108);	
	    StoreButton.setScaleX(.7f);
	    StoreButton.setScaleY(.8f);	
	    ButtonMgr.addChild(StoreButton, 2);
	    
	    CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134,298,100,22));
	    ButtonStoreTxt.setPosition(250,110);
	    ButtonMgr.addChild(ButtonStoreTxt, 5);
	    
	    // Spinning coin
	    CCSprite Coin = CCSprite.sprite(ButtonMgr, CGRect.make(158,359,34,34)); 
	    
	    // Seven 34x34 frames stepping 40 px in x over two rows, at 0.08 s each, so one spin takes
	    // 0.56 s.
	    CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);
	    
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,359,34,34));
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198,359,34,34));
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238,359,34,34));
	    
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,399,34,34));
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198,399,34,34));
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238,399,34,34));

	    // The last frame repeats the first rect, so each spin ends on the same face it started
	    // with.
	    CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,359,34,34));
	    
	    Coin.setScale(.6f);
	    
	    CCIntervalAction actionC5 = CCAnimate.action(CoinAnimation);
        // Pause between spins
        CCIntervalAction dummymove = CCMoveBy.action( 2.0f, CGPoint.make(0,0) );
	    // The 2-second move by (0,0) acts as a pause. Each repeat is 2 s still, then 0.56 s of
	    // spinning, about 2.56 s per cycle.
	    Coin.runAction(CCRepeatForever.action( CCSequence.actions(dummymove, actionC5)));
	    ButtonMgr.addChild(Coin,6);
	    // Placed after the label is positioned, 37 px to its right at the same height, which works
	    // out to (287,110).
	    Coin.setPosition(ButtonStoreTxt.getPosition().x + 37, ButtonStoreTxt.getPosition().y);
	    
	 	// TapJoy Button
	    CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
	    // Top-right button. Its touch centre (250,405) in ccTouchesEnded matches this position.
	    TapjoyButton.setPosition(250, 405);	
	    TapjoyButton.setScaleX(.7f);
	    TapjoyButton.setScaleY(.8f);	
	    ButtonMgr.addChild(TapjoyButton, 2); 
	    
	    CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr, CGRect.make(72, 368, 84, 19));
        TapjoyButtonTxt.setPosition(261, 407);
        ButtonMgr.addChild(TapjoyButtonTxt, 5);
 
        CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr, CGRect.make(238,436, 29, 22));
        // The "get" label sits left of the main Tapjoy label, at x 209 versus 261, both at y 407.
        TapjoyButtonGetTxt.setPosition(209,407);
        ButtonMgr.addChild(TapjoyButtonGetTxt, 5);
                
        // Lazy Achiever or Mega Discount bought?
        if ( GameManager.sharedDirector().lazyachieverboughed ||
            GameManager.sharedDirector().megadiscountboughed )
        {
        	// Runs on every menu construction while either purchase flag is set, not only right
        	// after a purchase.
        	GameManager.sharedDirector().UserAchievement.LazyAchieverUnLockAll();
        }
        
        // Returning from gameplay to menu?  Lets do achievement check.
	    if (GameManager.sharedDirector().AfterPlayingReturningToMenu == true)
	    {
	    	// Non-Lazy Achiever achievments
	    	if ((GameManager.sharedDirector().ScoreTotal <= 150000) && 
	    			(GameManager.sharedDirector().TotalLevelsPlayed <= 150))
	    	{
		    	// Both limits are inclusive. For example, 150000 points over 150 levels still
		    	// triggers the silver check, while 150001 points or 151 levels skip it.
		    	GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver);
	    	}
	    	
	    	// Clearing the flag limits the check to once per return from gameplay. Menus rebuilt
	    	// afterwards skip it until gameplay sets the flag again.
	    	GameManager.sharedDirector().AfterPlayingReturningToMenu = false;
	    }        
	}
	
	/**
	 * Finds the sheet by tag 1 and the left arrow by tag 876, then mirrors the arrow. The null
	 * checks just skip the flip if either child is missing. super.onEnter runs last.
	 */
	@Override
	public void onEnter()
	{
		// Mirror the previous button so it points the other way
		CCNode SpriteSheet = getChild(1);
		if (SpriteSheet != null)
		{
			CCSprite PrevBut = (CCSprite)SpriteSheet.getChild(876);
			if (PrevBut != null)
				PrevBut.setFlipX(true);
		}
	    super.onEnter();
	}
	
	/**
	 * Runs in three phases: shrink and hide all five pairs, optionally step CurentItem one place
	 * around the ring, then show the selected pair in the centre with its two neighbours dimmed at
	 * the sides. Tapping Next from NewGame gives HighScores; tapping Prev gives Help.
	 */
	private void HandleMenuItemChange(boolean animateButtons, boolean NextPressed)
	{
		// Side items are 0.4 wide, 0.7 tall and drawn at 160 of 255 opacity.
		float notselectedscale = .4f;
		float notselectedscaley = .7f;
		int notselectedopacity = 160;
		
		// Reset all items to hidden and not selected
		ButtonNewGame.setScaleY(notselectedscaley);
		// The reset has to run first because the switch only rescales the centre pair. Side pairs
		// keep these reduced scales from this step.
		ButtonNewGameTxt.setScaleY(notselectedscaley);
		
		ButtonOptions.setScaleY(notselectedscaley);
		ButtonOptionsTxt.setScaleY(notselectedscaley);
		
		ButtonHighScores.setScaleY(notselectedscaley);
		ButtonHighScoresTxt.setScaleY(notselectedscaley);
				
		ButtonAchievements.setScaleY(notselectedscaley);
		ButtonAchievementsTxt.setScaleY(notselectedscaley);
						
		ButtonHelp.setScaleY(notselectedscaley);
		ButtonHelpTxt.setScaleY(notselectedscaley);
		
		ButtonNewGame.setScaleX(notselectedscale);
		ButtonNewGameTxt.setScaleX(notselectedscale);
		
		ButtonOptions.setScaleX(notselectedscale);
		ButtonOptionsTxt.setScaleX(notselectedscale);
		
		ButtonHighScores.setScaleX(notselectedscale);
		ButtonHighScoresTxt.setScaleX(notselectedscale);
				
		ButtonAchievements.setScaleX(notselectedscale);
		ButtonAchievementsTxt.setScaleX(notselectedscale);
						
		ButtonHelp.setScaleX(notselectedscale);
		ButtonHelpTxt.setScaleX(notselectedscale);
		
		// Everything is hidden, then the switch shows exactly three pairs. If CurentItem matches
		// none of the five cases, all stay hidden.
		ButtonNewGame.setVisible(false);
		ButtonNewGameTxt.setVisible(false);
		
		ButtonOptions.setVisible(false);
		ButtonOptionsTxt.setVisible(false);
		
		ButtonHighScores.setVisible(false);
		ButtonHighScoresTxt.setVisible(false);
				
		ButtonAchievements.setVisible(false);
		ButtonAchievementsTxt.setVisible(false);
						
		ButtonHelp.setVisible(false);
		ButtonHelpTxt.setVisible(false);
				
		// The side x positions sit 125 px either side of the centre x of 160.
		int xposleft = 35;
		int xposright = 285;
			
		if (animateButtons == true)
		{
			// Rotate right
			if (NextPressed == true)
			{
				// The else-if chain matters: only one branch fires per call. With separate ifs,
				// NewGame would step to HighScores and then keep stepping through later tests in
				// the same call. A value outside the five leaves CurentItem unchanged.
				if (GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame)
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores)
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements)
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EOptions)
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EHelp)
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;
			}
			else
			{
				// Rotate left
				if (GameManager.sharedDirector().CurentItem == EMenuItem.ENewGame)
					GameManager.sharedDirector().CurentItem = EMenuItem.EHelp;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EHelp)
					GameManager.sharedDirector().CurentItem = EMenuItem.EOptions;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EOptions)
					GameManager.sharedDirector().CurentItem = EMenuItem.EAchievements;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EAchievements)
					GameManager.sharedDirector().CurentItem = EMenuItem.EHighScores;
				else
				if (GameManager.sharedDirector().CurentItem == EMenuItem.EHighScores)
					GameManager.sharedDirector().CurentItem = EMenuItem.ENewGame;
			}
		}		
		
		// The left item is always the previous one in the ring and the right item the next one,
		// matching what Prev and Next select. The centre frame ends at 0.7 by 0.9 because
		// setScaleX overrides the x part of setScale(.9).
		switch (GameManager.sharedDirector().CurentItem)
		{
		case ENewGame:
			ButtonHelp.setVisible(true);
			ButtonHelpTxt.setVisible(true);
			
			ButtonHelp.setOpacity(notselectedopacity);
			ButtonHelpTxt.setOpacity(notselectedopacity);
			
			ButtonHelp.setPosition(xposleft, 40);
			ButtonHelpTxt.setPosition(xposleft, 42);
			
			ButtonNewGame.setVisible(true);
			ButtonNewGameTxt.setVisible(true);

			ButtonNewGame.setOpacity(255);
			ButtonNewGameTxt.setOpacity(255);

			ButtonNewGame.setScale(.9f);
			ButtonNewGame.setScaleX(.7f);
			
			// setScale(.7) then setScaleY(.9) gives the label the same 0.7 by 0.9 as its frame.
			ButtonNewGameTxt.setScale(.7f);
			ButtonNewGameTxt.setScaleY(.9f);
			
			ButtonNewGame.setPosition(162, 40);
			ButtonNewGameTxt.setPosition(160, 42);
						
			ButtonHighScores.setVisible(true);
			ButtonHighScoresTxt.setVisible(true);
			
			ButtonHighScores.setOpacity(notselectedopacity);
			ButtonHighScoresTxt.setOpacity(notselectedopacity);
			
			ButtonHighScores.setPosition(xposright, 40);
			ButtonHighScoresTxt.setPosition(xposright, 42);
			
			break;
		case EHighScores:
			ButtonNewGame.setVisible(true);
			ButtonNewGameTxt.setVisible(true);
			
			ButtonNewGame.setOpacity(notselectedopacity);
			ButtonNewGameTxt.setOpacity(notselectedopacity);
			
			ButtonNewGame.setPosition(xposleft, 40);
			ButtonNewGameTxt.setPosition(xposleft, 42);
			
			ButtonHighScores.setVisible(true);
			ButtonHighScoresTxt.setVisible(true);
			
			ButtonHighScores.setOpacity(255);
			ButtonHighScoresTxt.setOpacity(255);
			
			ButtonHighScores.setScale(.9f);
			ButtonHighScores.setScaleX(.7f);
			
			// This longer label is scaled 0.8 wide and placed at y 41, while the other centre
			// labels use 0.7 and y 42.
			ButtonHighScoresTxt.setScale(.8f);
			ButtonHighScoresTxt.setScaleY(.9f);
			
			ButtonHighScores.setPosition(162, 40);
			ButtonHighScoresTxt.setPosition(160, 41);
			
			ButtonAchievements.setVisible(true);
			ButtonAchievementsTxt.setVisible(true);
			
			ButtonAchievements.setOpacity(notselectedopacity);
			ButtonAchievementsTxt.setOpacity(notselectedopacity);
			
			ButtonAchievements.setPosition(xposright, 40);
			ButtonAchievementsTxt.setPosition(xposright, 42);
						
			break;
		case EAchievements:
			
			ButtonHighScores.setVisible(true);
			ButtonHighScoresTxt.setVisible(true);
			
			ButtonHighScores.setOpacity(notselectedopacity);
			ButtonHighScoresTxt.setOpacity(notselectedopacity);
			
			ButtonHighScores.setPosition(xposleft,40);
			ButtonHighScoresTxt.setPosition(xposleft, 42);

			ButtonAchievements.setVisible(true);
			ButtonAchievementsTxt.setVisible(true);
			
			ButtonAchievements.setOpacity(255);
			ButtonAchievementsTxt.setOpacity(255);
			
			ButtonAchievements.setScale(.9f);
			ButtonAchievements.setScaleX(.7f);
			
			ButtonAchievementsTxt.setScale(.7f);
			ButtonAchievementsTxt.setScaleY(.9f);
						
			ButtonAchievements.setPosition(162,40);
			ButtonAchievementsTxt.setPosition(160,42);
			
			ButtonOptions.setVisible(true);
			ButtonOptionsTxt.setVisible(true);
			
			ButtonOptions.setOpacity(notselectedopacity);
			ButtonOptionsTxt.setOpacity(notselectedopacity);
			
			ButtonOptions.setPosition(xposright,40);
			ButtonOptionsTxt.setPosition(xposright, 42);
			
			break;
			
		case EOptions:
			
			ButtonAchievements.setVisible(true);
			ButtonAchievementsTxt.setVisible(true);
			
			ButtonAchievements.setOpacity(notselectedopacity);
			ButtonAchievementsTxt.setOpacity(notselectedopacity);
			
			ButtonAchievements.setPosition(xposleft, 40);
			ButtonAchievementsTxt.setPosition(xposleft, 42);
							
			ButtonOptions.setVisible(true);
			ButtonOptionsTxt.setVisible(true);
			
			ButtonOptions.setOpacity(255);
			ButtonOptionsTxt.setOpacity(255);
			
			ButtonOptions.setScale(.9f);
			ButtonOptions.setScaleX(.7f);
			
			ButtonOptionsTxt.setScale(.7f);
			ButtonOptionsTxt.setScaleY(.9f);
			
			ButtonOptions.setPosition(162, 40);
			ButtonOptionsTxt.setPosition(160, 42);
			
			ButtonHelp.setVisible(true);
			ButtonHelpTxt.setVisible(true);
			
			ButtonHelp.setOpacity(notselectedopacity);
			ButtonHelpTxt.setOpacity(notselectedopacity);
			
			ButtonHelp.setPosition(xposright, 40);
			ButtonHelpTxt.setPosition(xposright, 42);
			
			break;
			
		case EHelp:
			ButtonOptions.setVisible(true);
			ButtonOptionsTxt.setVisible(true);
			
			ButtonOptions.setOpacity(notselectedopacity);
			ButtonOptionsTxt.setOpacity(notselectedopacity);
			
			ButtonOptions.setPosition(xposleft, 40);
			ButtonOptionsTxt.setPosition(xposleft, 42);
					
			ButtonHelp.setVisible(true);
			ButtonHelpTxt.setVisible(true);
			
			ButtonHelp.setOpacity(255);
			ButtonHelpTxt.setOpacity(255);
			
			ButtonHelp.setScale(.9f);
			ButtonHelp.setScaleX(.7f);
			
			ButtonHelpTxt.setScale(.7f);
			ButtonHelpTxt.setScaleY(.9f);
			
			ButtonHelp.setPosition(162, 40);
			ButtonHelpTxt.setPosition(160, 42);
			
			ButtonNewGame.setVisible(true);
			ButtonNewGameTxt.setVisible(true);
			
			ButtonNewGame.setOpacity(notselectedopacity);
			ButtonNewGameTxt.setOpacity(notselectedopacity);
			
			ButtonNewGame.setPosition(xposright, 40);
			ButtonNewGameTxt.setPosition(xposright, 42);			
			
			break;
		}
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// MotionEvent coordinates have their origin at the top left with y growing downward.
		// convertToGL flips them to the bottom-left origin used for the sprite positions and rects
		// below.
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);
		
		// These centres are hard-coded separately from the sprite positions in the constructor.
		// Moving a button means editing both places.
		CGPoint CurrentButton = 
			CGPoint.make((float)160, (float)40);
		
		CGPoint PrevButton = 
			CGPoint.ccp((float)50, (float)40);
		
		CGPoint NextButton = 
			CGPoint.ccp((float)270, (float)40);
		
		CGPoint MoreGamesButton = 
			CGPoint.ccp((float)78, (float)405);
		
		CGPoint StoreButton = 
			CGPoint.ccp((float)250, (float)110);   
		
		CGPoint TapJoyButton = 
			CGPoint.ccp((float)250, (float)405);  
		
		CGPoint FeintButton = 
			CGPoint.ccp((float)70, (float)110);		
		
		// Worked spans: current x 100–220, prev 0–100 and next 220–320, all over y 0–80. Store x
		// 170–370, y 80–150. Dashboard x 0–170, y 80–160. More games x 0–160, y 355–455. Tapjoy x
		// 170–370, y 370–440.
		CGRect CurrentButtonRect = CGRect.make(CurrentButton.x - 60, CurrentButton.y - 40,120, 80);
		CGRect NextButtonRect = CGRect.make(NextButton.x - 50, NextButton.y - 40,100, 80);
		CGRect PrevButtonRect = CGRect.make(PrevButton.x - 50, PrevButton.y - 40,100, 80);
		CGRect MoreGamesButtonRect = CGRect.make(MoreGamesButton.x - 78, MoreGamesButton.y - 50,160, 100);
		CGRect StoreButtonRect = CGRect.make(StoreButton.x - 80, StoreButton.y - 30,200, 70);
		CGRect TapJoyButtonRect = CGRect.make(TapJoyButton.x - 80, TapJoyButton.y - 35,200, 70);
		CGRect FeintButtonRect = CGRect.make(FeintButton.x - 70, FeintButton.y - 30,170, 80);
		
		// MoreGames 
		if (CGRect.containsPoint(MoreGamesButtonRect, point))
		{
			// Casts the director's activity to the app's own activity class to open the more-games
			// view.
			activity activity_ = (activity) CCDirector.sharedDirector().getActivity();
			activity_.TogglePlayHaven(true);
		}
		else
		if (CGRect.containsPoint(StoreButtonRect, point))
		{
			SoundManager.sharedDirector().PlayMenuClick();
            
			CCScene scene = InAppStoreScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
		     
			// Stops this layer from handling further touches once the store scene has been
			// requested.
			this.setIsTouchEnabled(false);
		}
		
		// This chain starts with a plain if, so it is tested even when the more-games or store
		// branch above has already run for the same touch.
		if (CGRect.containsPoint(TapJoyButtonRect, point))
		{
			// Opens Tapjoy's offer wall on the current activity. This layer stays active and
			// touch-enabled.
			TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).showOffers(CCDirector.sharedDirector().getActivity());
		} else
			if (CGRect.containsPoint(FeintButtonRect, point))
			{
				SoundManager.sharedDirector().PlayMenuClick();
	        
				// Achievements are synced before the dashboard opens.
				GameManager.sharedDirector().Sync_OpenFeint_Achievements();
				
				GameManager.sharedDirector().LaunchOpenFeintDashBoard();
			}		
		else
		if (CGRect.containsPoint(CurrentButtonRect, point))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			// Hides the highlight before the scene is replaced.
			SelectedButton.setVisible(false);
			
			CCScene scene;
			
			switch (GameManager.sharedDirector().CurentItem)
			{
			case ENewGame:
				
				// Requests the point total with this layer as the notifier. The callbacks only
				// write to GameManager, not to this layer's sprites, even though the scene is
				// replaced right after.
				TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity());
				tapjoy.getTapPoints(this);
				
				// Each case builds its target scene, swaps it in, and then disables touches on
				// this layer. Help is the one scene built without an ENextSceneType argument.
				scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
				CCDirector.sharedDirector().replaceScene(scene);
		     
				this.setIsTouchEnabled(false);
				break;
			case EHighScores:
				scene = HighScoresScene.scene(ENextSceneType.EDefault);
				CCDirector.sharedDirector().replaceScene(scene);
		     
				this.setIsTouchEnabled(false);
				break;
			case EAchievements:
				scene = AchievementsScene.scene(ENextSceneType.EDefault);
				CCDirector.sharedDirector().replaceScene(scene);
		     
				this.setIsTouchEnabled(false);
				break;
			case EOptions:
				scene = OptionsScene.scene(ENextSceneType.EDefault);
				CCDirector.sharedDirector().replaceScene(scene);
		     
				this.setIsTouchEnabled(false);
				break;
			case EHelp:						
				scene = HelpScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
		     
				this.setIsTouchEnabled(false);
				break;		
			}
		}
		else
		if (CGRect.containsPoint(PrevButtonRect, point))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			// false selects the backward rotation, for example NewGame to Help.
			HandleMenuItemChange(true, false);
		}
		else if (CGRect.containsPoint(NextButtonRect, point))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			// true selects the forward rotation, for example Help back to NewGame.
			HandleMenuItemChange(true, true);
		}
		
		// Returns true for every touch, whether or not it landed on a button.
		return true;
	}

	// Tapjoy
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Store the current Tap Points total
		if (pointTotal != GameManager.sharedDirector().TapJoyXP)
		{
			// Writes only when the reported total differs from the stored TapJoyXP, so a repeat of
			// the same value leaves it untouched.
			GameManager.sharedDirector().TapJoyXP = pointTotal;
		}
	}

	/**
	 * A failed request is ignored, and TapJoyXP keeps its previous value.
	 */
	@Override
	public void getUpdatePointsFailed(String error) {
	}  
}
