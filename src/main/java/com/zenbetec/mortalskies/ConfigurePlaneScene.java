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
 * New game, step 2: spend XP. Four rows, top to bottom: bullet strength, speed, armor, bonus
 * time. Each starts at 10; the left part of a row takes a point back (not below 10), the right
 * part spends one. The points left are all XP owned, bought XP included, minus what the four rows
 * hold: the default TotalXP of 41 against 4 x 10 leaves 1.
 */
public class ConfigurePlaneScene extends CCLayer {

	static final int RowY[] = { 340, 280, 220, 160 };

	CCLabelAtlas XPLeftLabel;
	CCLabelAtlas RowLabels[] = new CCLabelAtlas[4];

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ConfigurePlaneScene();
		scene.addChild(layer);
		return scene;
	}

	protected ConfigurePlaneScene()
	{
		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(30, 189, 117, 21));
		SceneFrame.AddBack(ButtonMgr);
		SceneFrame.AddNextAndStore(ButtonMgr);

		// Points left, above the rows.
		XPLeftLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
		XPLeftLabel.setPosition(138, 392);
		this.addChild(XPLeftLabel, 2001);

		for (int i = 0; i < 4; i++)
		{
			CCSprite Row = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			Row.setScale(0.8f);
			Row.setPosition(160, RowY[i]);
			ButtonMgr.addChild(Row, 2);

			CCSprite Less = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
			Less.setScale(0.6f);
			Less.setFlipX(true);
			Less.setPosition(45, RowY[i]);
			ButtonMgr.addChild(Less, 3);

			CCSprite More = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
			More.setScale(0.6f);
			More.setPosition(275, RowY[i]);
			ButtonMgr.addChild(More, 3);

			RowLabels[i] = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
			RowLabels[i].setPosition(145, RowY[i] - 8);
			this.addChild(RowLabels[i], 2001);
		}

		FillIn();
	}

	private int XPLeft()
	{
		GameManager gm = GameManager.sharedDirector();
		return gm.GetTotalPlusBoughedXP() - (gm.XPBullitStrength + gm.XPSpeed + gm.XPArmor + gm.XPBonusTime);
	}

	/**
	 * A row never drops below its default of 10, and only points left can be spent.
	 */
	private int Change(int value, int step)
	{
		if (value + step < 10 || (step > 0 && XPLeft() <= 0))
			return value;
		return value + step;
	}

	private void FillIn()
	{
		// Tap points can drop after they were spent, so the points left may be negative; the
		// atlas has no minus sign, so 0 is shown then.
		XPLeftLabel.setString(String.format("%03d", Math.max(0, XPLeft())));
		RowLabels[0].setString(String.format("%02d", GameManager.sharedDirector().XPBullitStrength));
		RowLabels[1].setString(String.format("%02d", GameManager.sharedDirector().XPSpeed));
		RowLabels[2].setString(String.format("%02d", GameManager.sharedDirector().XPArmor));
		RowLabels[3].setString(String.format("%02d", GameManager.sharedDirector().XPBonusTime));
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		CCScene scene = null;

		if (CGRect.containsPoint(CGRect.make(0, 0, 160, 60), point))
			scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
		else if (CGRect.containsPoint(CGRect.make(160, 0, 160, 60), point))
			scene = ChooseLevelScene.scene();
		else if (CGRect.containsPoint(CGRect.make(170, 75, 150, 50), point))
			scene = InAppStoreScene.scene(ENextSceneType.EPlaneConfig);
		else
		{
			int step;
			if (point.x < 110)
				step = -1;
			else if (point.x > 210)
				step = 1;
			else
				return true;

			int row = -1;
			for (int i = 0; i < 4; i++)
				if (point.y >= RowY[i] - 25 && point.y < RowY[i] + 25)
					row = i;

			GameManager gm = GameManager.sharedDirector();
			switch (row)
			{
			case 0: gm.XPBullitStrength = Change(gm.XPBullitStrength, step); break;
			case 1: gm.XPSpeed = Change(gm.XPSpeed, step); break;
			case 2: gm.XPArmor = Change(gm.XPArmor, step); break;
			case 3: gm.XPBonusTime = Change(gm.XPBonusTime, step); break;
			default: return true;
			}

			SoundManager.sharedDirector().PlayMenuClick();
			gm.SaveUserDefaults();
			FillIn();
			return true;
		}

		SoundManager.sharedDirector().PlayMenuClick();
		CCDirector.sharedDirector().replaceScene(scene);
		this.setIsTouchEnabled(false);
		return true;
	}
}
