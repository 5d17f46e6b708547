package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * Mission briefing for GameManager.Level. A touch, or five seconds, starts the level.
 */
public class LevelInfoScene extends CCLayer {

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new LevelInfoScene();
		scene.addChild(layer);
		return scene;
	}

	protected LevelInfoScene()
	{
		// A new game comes here from ChooseLevelScene, which has already run InitNewGame (and so
		// InitGame). The flag is still set only when a finished level brought us here (through
		// LevelFinishedScene, perhaps by way of AchievementsScene): then the next level, already
		// counted up, is set up here and the score is kept.
		if (GameManager.sharedDirector().IsLevelFinished)
			GameManager.sharedDirector().InitGame();

		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(30, 189, 117, 21));

		// The level number, large, in the middle.
		CCLabelAtlas LevelLabel = CCLabelAtlas.label(String.valueOf(GameManager.sharedDirector().Level), "scorepercentage.png", 15, 17, '0');
		LevelLabel.setScale(3.0f);
		LevelLabel.setPosition(138, 215);
		this.addChild(LevelLabel, 2001);

		CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160,25);
		TouchScreenSprite.setScale(0.8f);
		this.addChild(TouchScreenSprite,10);

		schedule("tickStart", 5.0f);
	}

	public void tickStart(float dt)
	{
		StartLevel();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		SoundManager.sharedDirector().PlayMenuClick();
		StartLevel();
		return true;
	}

	private void StartLevel()
	{
		unschedule("tickStart");
		CCDirector.sharedDirector().replaceScene(GameScene.scene());
		this.setIsTouchEnabled(false);
	}
}
