package com.zenbetec.mortalskies;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The frame the setup, options, achievements and briefing screens share: the splash background,
 * the button sheet with the title bar, and on the setup screens the back, next and store buttons.
 */
final class SceneFrame {

	/**
	 * Adds the background and the button sheet (tag 1) with the title bar showing TitleTxtRect of
	 * buttons.png, turns touch on and returns the sheet.
	 */
	static CCSpriteSheet AddTitled(CCLayer Layer, CGRect TitleTxtRect)
	{
		CCSprite Background = CCSprite.sprite("splashscreen.png");
		Background.setPosition(160,240);
		Layer.addChild(Background,0);

		Layer.setIsTouchEnabled(true);

		// the spritesheet, contains all the buttons
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",30);
		Layer.addChild(ButtonMgr, 15,1);

		CCSprite Title = CCSprite.sprite(ButtonMgr,CGRect.make(0, 0, 273, 46));
		Title.setPosition(160,445);
		ButtonMgr.addChild(Title,2);

		CCSprite TitleTxt = CCSprite.sprite(ButtonMgr,TitleTxtRect);
		TitleTxt.setPosition(158,448);
		ButtonMgr.addChild(TitleTxt,3);
		return ButtonMgr;
	}

	/** The back button, bottom left. */
	static void AddBack(CCSpriteSheet ButtonMgr)
	{
		CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScale(0.8f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72, 27);
		ButtonMgr.addChild(BackButton, 2);

		CCSprite BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setScale(0.8f);
		BackTxt.setPosition(70, 31);
		ButtonMgr.addChild(BackTxt, 3);
	}

	/** The next arrow, bottom right, and the store button above it. */
	static void AddNextAndStore(CCSpriteSheet ButtonMgr)
	{
		CCSprite NextButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		NextButton.setScale(0.8f);
		NextButton.setPosition(270, 30);
		ButtonMgr.addChild(NextButton, 3);

		CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		StoreButton.setPosition(250, 100);
		StoreButton.setScaleX(.7f);
		StoreButton.setScaleY(.8f);
		ButtonMgr.addChild(StoreButton, 2);

		CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134,298,100,22));
		ButtonStoreTxt.setPosition(250,102);
		ButtonMgr.addChild(ButtonStoreTxt, 3);
	}
}
