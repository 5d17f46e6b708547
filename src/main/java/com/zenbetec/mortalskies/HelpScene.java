/*
 * Help screen built as one touch-enabled layer inside its own scene. It stacks a background, a
 * dimming colour layer, the help image, a title bar and a touch prompt by z-order, and any
 * finished touch plays a click and returns to the menu scene.
 */
package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class HelpScene extends CCLayer {

	/**
	 * Wraps a new layer in a new scene, the form that replaceScene takes.
	 */
	public static CCScene scene() 
	{
      	CCScene scene = null;
    	CCLayer layer = null;
    	
		scene = CCScene.node();

	    layer = new HelpScene();
	    scene.addChild(layer);

	    return scene;
    }
			
	protected HelpScene() 
	{
		// Touch must be on for ccTouchesEnded to be called.
		setIsTouchEnabled(true);

    	// create the background sprite
        CCSprite Background = CCSprite.sprite("splashscreen.png");
       
        Background.setPosition(160,240); 

        addChild(Background,0);

        CCSprite helpscr = CCSprite.sprite("help.png");
        helpscr.setPosition(160,240);
        this.addChild(helpscr,9);
    	
     
        // the spritesheet, contains all the buttons
        CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",30);
        // At z 15 with tag 1, the sheet draws above the other children; inside it the bar (2) sits
        // under its label (3).
        addChild(ButtonMgr, 15,1);

        CCSprite Button1 = CCSprite.sprite(ButtonMgr,CGRect.make(0, 0, 273, 46));	
        Button1.setPosition(160,445);
        ButtonMgr.addChild(Button1,2);
    
		CCSprite  Button1Txt = CCSprite.sprite(ButtonMgr,CGRect.make(193, 93, 58, 20));	
		Button1Txt.setPosition(158,448);
		ButtonMgr.addChild(Button1Txt,3);
	


		CCSprite  TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160,25);
		TouchScreenSprite.setScale(0.8f);

        	this.addChild(TouchScreenSprite,10);
        	
        	// Black at alpha 167 of 255 at z 2 lies above the background (0) but below the help
        	// image (9), so only the background is dimmed.
        	CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		TransParant1.setPosition(0,0);
		this.addChild(TransParant1,2);
        
	}


	@Override
    public boolean  ccTouchesEnded(MotionEvent event) 
	{
		SoundManager.sharedDirector().PlayMenuClick();

			CCScene Scene = MenuScene.scene();
	    	CCDirector.sharedDirector().replaceScene(Scene);

	    	// Turned off after the swap so this layer handles no further touches.
	    	this.setIsTouchEnabled(false);
	    	return true;
    }
}
