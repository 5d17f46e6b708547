package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Settings. Seven rows, top to bottom: music on, effects on, music volume, effects volume, motion
 * control, instant bonus, difficulty. A switch row toggles on a touch and shows a highlight while
 * on; a value row goes down 10 on its left part and up 10 on its right part. The argument is not
 * used: back always returns to the menu.
 */
public class OptionsScene extends CCLayer {

	static final int RowY[] = { 390, 340, 290, 240, 190, 140, 90 };

	CCSprite MusicOn;
	CCSprite FXOn;
	CCSprite MotionOn;
	CCSprite InstantOn;
	CCLabelAtlas MusicVolLabel;
	CCLabelAtlas FXVolLabel;
	CCLabelAtlas DifficultyLabel;

	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new OptionsScene();
		scene.addChild(layer);
		return scene;
	}

	protected OptionsScene()
	{
		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(147, 189, 97, 21));
		SceneFrame.AddBack(ButtonMgr);

		for (int i = 0; i < RowY.length; i++)
		{
			CCSprite Row = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			Row.setScale(0.8f);
			Row.setPosition(160, RowY[i]);
			ButtonMgr.addChild(Row, 2);
		}

		MusicOn = AddSwitch(ButtonMgr, RowY[0]);
		FXOn = AddSwitch(ButtonMgr, RowY[1]);
		MusicVolLabel = AddValue(ButtonMgr, RowY[2]);
		FXVolLabel = AddValue(ButtonMgr, RowY[3]);
		MotionOn = AddSwitch(ButtonMgr, RowY[4]);
		InstantOn = AddSwitch(ButtonMgr, RowY[5]);
		DifficultyLabel = AddValue(ButtonMgr, RowY[6]);

		FillIn();
	}

	private CCSprite AddSwitch(CCSpriteSheet ButtonMgr, int y)
	{
		CCSprite On = CCSprite.sprite(ButtonMgr, CGRect.make(0, 94, 180, 46));
		On.setScale(0.8f);
		On.setPosition(160, y);
		ButtonMgr.addChild(On, 3);
		return On;
	}

	private CCLabelAtlas AddValue(CCSpriteSheet ButtonMgr, int y)
	{
		// Left arrow (mirrored) lowers, right arrow raises.
		CCSprite Less = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		Less.setScale(0.6f);
		Less.setFlipX(true);
		Less.setPosition(45, y);
		ButtonMgr.addChild(Less, 3);

		CCSprite More = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		More.setScale(0.6f);
		More.setPosition(275, y);
		ButtonMgr.addChild(More, 3);

		// Three 15 px digits, placed by their bottom-left corner.
		CCLabelAtlas Label = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
		Label.setPosition(138, y - 8);
		this.addChild(Label, 2001);
		return Label;
	}

	private void FillIn()
	{
		MusicOn.setVisible(GameManager.sharedDirector().BackGroundMusicSound);
		FXOn.setVisible(GameManager.sharedDirector().FXSound);
		MotionOn.setVisible(GameManager.sharedDirector().MotionControl);
		InstantOn.setVisible(GameManager.sharedDirector().InstantBonus);
		MusicVolLabel.setString(String.format("%03d", GameManager.sharedDirector().BackGroundVol));
		FXVolLabel.setString(String.format("%03d", GameManager.sharedDirector().FXVol));
		DifficultyLabel.setString(String.format("%03d", GameManager.sharedDirector().Difficulty));
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		GameManager gm = GameManager.sharedDirector();

		if (CGRect.containsPoint(CGRect.make(0, 0, 160, 60), point))
		{
			SoundManager.sharedDirector().PlayMenuClick();

			CCScene Scene = MenuScene.scene();
			CCDirector.sharedDirector().replaceScene(Scene);
			this.setIsTouchEnabled(false);
			return true;
		}

		int step = 0;
		if (point.x < 110)
			step = -10;
		else if (point.x > 210)
			step = 10;

		int row = -1;
		for (int i = 0; i < RowY.length; i++)
			if (point.y >= RowY[i] - 25 && point.y < RowY[i] + 25)
				row = i;

		switch (row)
		{
		case 0: gm.BackGroundMusicSound = !gm.BackGroundMusicSound; break;
		case 1: gm.FXSound = !gm.FXSound; break;
		case 2: gm.BackGroundVol = Math.max(0, Math.min(100, gm.BackGroundVol + step)); break;
		case 3: gm.FXVol = Math.max(0, Math.min(100, gm.FXVol + step)); break;
		case 4: gm.MotionControl = !gm.MotionControl; break;
		case 5: gm.InstantBonus = !gm.InstantBonus; break;
		case 6: gm.Difficulty = Math.max(10, Math.min(100, gm.Difficulty + step)); break;
		default: return true;
		}

		SoundManager.sharedDirector().PlayMenuClick();

		// Loading right after saving recomputes DifficultyWeighted (done only there) and passes
		// the sound switches on to SoundManager.SetFXMute/SetMusicMute.
		gm.SaveUserDefaults();
		gm.LoadUserDefaults();

		FillIn();
		return true;
	}
}
