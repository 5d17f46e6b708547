/*
 * Shows the saved high scores: a total and seven level scores read from GameManager, each drawn as
 * a seven-digit zero-padded atlas label in one column at x 200. Behind them sit a dimmed
 * background, a title bar and a touch prompt. Any finished touch plays a click and swaps to the
 * menu scene.
 */
package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class HighScoresScene extends CCLayer {
	
	/**
	 * Builds a new scene that holds one high score layer, ready for replaceScene.
	 */
	public static CCScene scene(ENextSceneType NextScene )
	{		
      	CCScene scene = null;
    	CCLayer layer = null;
    
		scene = CCScene.node();

	    layer = new HighScoresScene();
	    scene.addChild(layer);
	   	
    	return scene;
	}

	protected HighScoresScene() 
	{
    	// create the background sprite
        CCSprite Background = CCSprite.sprite("splashscreen.png");
       
        Background.setPosition(160,240); 

        addChild(Background,0);
    	
    	// Needed so ccTouchesEnded is called.
    	setIsTouchEnabled( true );

 
        // The dimming layer at z 2 sits above the background (0) and under the image and prompt
        // (3), the button sheet (15) and the labels (2001).
        CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
           
		TransParant1.setPosition(0,0);
		this.addChild(TransParant1,2);

        // the spritesheet, contains all the buttons
        CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",30);
        addChild(ButtonMgr, 15,1);

        CCSprite  TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160, 25);
		TouchScreenSprite.setScale(0.8f);
    	this.addChild(TouchScreenSprite,3);

		CCSprite Button1 = CCSprite.sprite(ButtonMgr ,CGRect.make(0, 0, 273, 46));
        Button1.setPosition(160,445);
        ButtonMgr.addChild(Button1,2);

		// The text sprite at z 3 is drawn over the bar at z 2 inside the sheet.
		CCSprite  Highscorebutton = CCSprite.sprite(ButtonMgr,CGRect.make(18, 211, 139, 21));
		Highscorebutton.setPosition(158,448);
		ButtonMgr.addChild(Highscorebutton,3);

    	// Top High Score
		{
	    	CCSprite  highscorestxt = CCSprite.sprite("highscores.png");
	    	highscorestxt.setPosition( 133,240.0f);
	    	this.addChild(highscorestxt,3);
		}
    	{
    		// Rows step down by 24 from y 346: the total is at 346, then three row slots are
    		// skipped, so levels 1 to 7 land at 274, 250, 226, 202, 178, 154 and 130.
    		int yoffset   = 24;
    		int yStart    = 346;
    		int xstart	  = 200;
    		
    		// Atlas of 15x17 glyphs whose first glyph is '0'; the seven zeros stay only until
    		// setString below writes the real score.
    		CCLabelAtlas TotalScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
    		TotalScoreLabel.setPosition(xstart, yStart);
    	   	// At z 2001 the numbers draw above every other child of this layer, whose next highest
    	   	// z is 15.
    	   	this.addChild(TotalScoreLabel, 2001); 

    		yStart -= yoffset; 	
    		yStart -= yoffset;
    		yStart -= yoffset;
    		
        	CCLabelAtlas Level1ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level1ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level1ScoreLabel, 2001);
                
        	yStart -= yoffset;

        	CCLabelAtlas Level2ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level2ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level2ScoreLabel, 2001); 

        	yStart -= yoffset;

        	CCLabelAtlas Level3ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level3ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level3ScoreLabel, 2001); 
        	
        	yStart -= yoffset;

        	CCLabelAtlas Level4ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level4ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level4ScoreLabel, 2001); 
        	
        	yStart -= yoffset;

        	CCLabelAtlas Level5ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level5ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level5ScoreLabel, 2001); 
        	
        	yStart -= yoffset;

        	CCLabelAtlas Level6ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level6ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level6ScoreLabel, 2001);
        	
        	yStart -= yoffset;

        	CCLabelAtlas Level7ScoreLabel  = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
        	Level7ScoreLabel.setPosition(xstart, yStart);
        	this.addChild(Level7ScoreLabel, 2001); 

    		// All eight labels get the same 94 percent scale, so their digits match in size.
    		TotalScoreLabel.setScale(0.94f);
    		Level1ScoreLabel.setScale(0.94f);
    		Level2ScoreLabel.setScale(0.94f);
    		Level3ScoreLabel.setScale(0.94f);
    		Level4ScoreLabel.setScale(0.94f);
    		Level5ScoreLabel.setScale(0.94f);
    		Level6ScoreLabel.setScale(0.94f);
    		Level7ScoreLabel.setScale(0.94f);
        	
    		// %07d pads with leading zeros to seven digits, so 4520 becomes 0004520; a score above
    		// 9999999 gives more digits and a wider label.
    		TotalScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreTotal ));
    		Level1ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel1 ));
    		Level2ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel2 ));
    		Level3ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel3 ));
    		Level4ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel4 ));
    		Level5ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel5 ));
    		Level6ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel6 ));
    		Level7ScoreLabel.setString(String.format("%07d", GameManager.sharedDirector().ScoreLevel7 ));
    	}

	}


	@Override
    public boolean  ccTouchesEnded(MotionEvent event) 
	{
		// The click plays before the scene swap, on every finished touch anywhere on the screen.
		SoundManager.sharedDirector().PlayMenuClick();

			CCScene Scene = MenuScene.scene();
	    	CCDirector.sharedDirector().replaceScene(Scene);

	    	// Turned off after the swap so this layer handles no further touches.
	    	this.setIsTouchEnabled(false);
	    	return true;
    }
	
	
}
