package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * First scene. Creates the managers while the splash shows, then opens the menu after two
 * seconds or on a touch, whichever comes first.
 */
public class splashscreen extends CCLayer {

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new splashscreen();
		scene.addChild(layer);
		return scene;
	}

	protected splashscreen()
	{
		CCSprite Background = CCSprite.sprite("splashscreen.png");
		Background.setPosition(160,240);
		addChild(Background,0);

		// GameManager first: its constructor mutes the SoundManager only if one exists, so the
		// SoundManager is made afterwards, when the settings are already loaded.
		GameManager.sharedDirector();
		SoundManager.sharedDirector();

		setIsTouchEnabled(true);
		schedule("tickSplash", 2.0f);
	}

	public void tickSplash(float dt)
	{
		GoToMenu();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		GoToMenu();
		return true;
	}

	private void GoToMenu()
	{
		unschedule("tickSplash");
		CCDirector.sharedDirector().replaceScene(MenuScene.scene());
		this.setIsTouchEnabled(false);
	}
}
