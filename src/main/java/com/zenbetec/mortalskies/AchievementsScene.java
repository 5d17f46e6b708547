package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.EMenuItem.EAchievementColor;
import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * The nine achievements, one row each in MSAchievement's order, with their number and their
 * colour as stars: one bronze, two silver or three gold star glyphs, none while not reached.
 * Showing them clears the "new achievement" flag. A touch goes on to the next mission's briefing
 * when called with ELevelInfoScene, else to the menu.
 */
public class AchievementsScene extends CCLayer {

	ENextSceneType mNextScene;

	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new AchievementsScene(NextScene);
		scene.addChild(layer);
		return scene;
	}

	protected AchievementsScene(ENextSceneType NextScene)
	{
		mNextScene = NextScene;

		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(0, 232, 167, 20));

		// stars.png holds three star colours: '0' bronze, '1' silver, '2' gold.
		String Stars[] = { "", "0", "11", "222" };

		for (int i = 0; i < 9; i++)
		{
			int y = 390 - i * 36;

			CCSprite Row = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			Row.setScaleY(0.7f);
			Row.setPosition(160, y);
			ButtonMgr.addChild(Row, 2);

			CCLabelAtlas NrLabel = CCLabelAtlas.label(String.valueOf(i + 1), "scorenummers.png", 8, 12, '.');
			NrLabel.setPosition(86, y - 6);
			this.addChild(NrLabel, 2001);

			EAchievementColor Color = GameManager.sharedDirector().UserAchievement.GetAchievementColor(i);
			CCLabelAtlas StarsLabel = CCLabelAtlas.label(Stars[Color.value()], "stars.png", 40, 37, '0');
			StarsLabel.setScale(0.6f);
			StarsLabel.setPosition(124, y - 11);
			this.addChild(StarsLabel, 2001);
		}

		CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160,25);
		TouchScreenSprite.setScale(0.8f);
		this.addChild(TouchScreenSprite,10);

		GameManager.sharedDirector().UserAchievement.ClearNewAchievement();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		SoundManager.sharedDirector().PlayMenuClick();

		CCScene Scene;
		if (mNextScene == ENextSceneType.ELevelInfoScene)
			Scene = LevelInfoScene.scene();
		else
			Scene = MenuScene.scene();
		CCDirector.sharedDirector().replaceScene(Scene);

		this.setIsTouchEnabled(false);
		return true;
	}
}
