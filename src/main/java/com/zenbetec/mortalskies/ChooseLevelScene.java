/*
 * Level picker layer: the constructor builds seven rows with number labels and one highlight
 * sprite, clamps GameManager.Level into 1 to LastOpenLevel, then FillIn dims the locked rows and
 * moves the highlight. A touch goes back, goes next, opens the store or picks a row, and only a
 * tap on an open row changes Level.
 */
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
 * New game, step 3: pick the level, 1 at the top to 7 at the bottom. Levels up to one past the
 * best finished one are open (all seven with Lock Picker); the others are drawn faint. Next starts
 * the new game here, with InitNewGame, and shows the briefing.
 */
public class ChooseLevelScene extends CCLayer {

	/**
	 * Row i is centred at TopY minus i times RowStep, so level 1 sits at y 390 and level 7 at 150.
	 */
	static final int TopY = 390;
	static final int RowStep = 40;

	CCSprite Rows[] = new CCSprite[7];
	CCSprite Selected;

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ChooseLevelScene();
		scene.addChild(layer);
		return scene;
	}

	protected ChooseLevelScene()
	{
		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(30, 189, 117, 21));
		SceneFrame.AddBack(ButtonMgr);
		SceneFrame.AddNextAndStore(ButtonMgr);

		for (int i = 0; i < 7; i++)
		{
			Rows[i] = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			Rows[i].setScaleX(0.6f);
			Rows[i].setScaleY(0.8f);
			Rows[i].setPosition(160, TopY - i * RowStep);
			ButtonMgr.addChild(Rows[i], 2);

			CCLabelAtlas LevelLabel = CCLabelAtlas.label(String.valueOf(i + 1), "scorepercentage.png", 15, 17, '0');
			LevelLabel.setPosition(153, TopY - i * RowStep - 8);
			this.addChild(LevelLabel, 2001);
		}

		Selected = CCSprite.sprite(ButtonMgr, CGRect.make(0, 94, 180, 46));
		Selected.setScaleX(0.6f);
		Selected.setScaleY(0.8f);
		ButtonMgr.addChild(Selected, 3);

		// This clamp runs before FillIn so the highlight never lands on a locked or missing row; a
		// Level of 9 with LevelFinished 2 becomes 3.
		if (GameManager.sharedDirector().Level < 1)
			GameManager.sharedDirector().Level = 1;
		if (GameManager.sharedDirector().Level > LastOpenLevel())
			GameManager.sharedDirector().Level = LastOpenLevel();

		FillIn();
	}

	private int LastOpenLevel()
	{
		if (GameManager.sharedDirector().lockpickerboughed)
			return 7;
		// The cap keeps a LevelFinished of 7 or more to the seven rows that exist.
		return Math.min(7, GameManager.sharedDirector().LevelFinished + 1);
	}

	private void FillIn()
	{
		for (int i = 0; i < 7; i++)
			Rows[i].setOpacity(i < LastOpenLevel() ? 255 : 60);
		Selected.setPosition(160, TopY - (GameManager.sharedDirector().Level - 1) * RowStep);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		CCScene scene = null;

		if (CGRect.containsPoint(CGRect.make(0, 0, 160, 60), point))
			scene = ConfigurePlaneScene.scene();
		else if (CGRect.containsPoint(CGRect.make(160, 0, 160, 60), point))
		{
			// A new run: score, lives and the per-run achievements start over.
			GameManager.sharedDirector().InitNewGame();
			scene = LevelInfoScene.scene();
		}
		else if (CGRect.containsPoint(CGRect.make(170, 75, 150, 50), point))
			scene = InAppStoreScene.scene(ENextSceneType.EChooseLevel);
		else
		{
			// The loop stops at LastOpenLevel, so taps on locked rows do nothing.
			for (int i = 0; i < LastOpenLevel(); i++)
			{
				// Each box reaches half a row above and below the centre, so level 2 takes x 100
				// to 220 and y 330 to 370.
				if (CGRect.containsPoint(CGRect.make(100, TopY - i * RowStep - RowStep / 2, 120, RowStep), point))
				{
					SoundManager.sharedDirector().PlayMenuClick();
					GameManager.sharedDirector().Level = i + 1;
					FillIn();
				}
			}
			// Picking a row stays on this scene, and a tap outside every box is ignored.
			return true;
		}

		SoundManager.sharedDirector().PlayMenuClick();
		CCDirector.sharedDirector().replaceScene(scene);
		// Touch is switched off once the new scene is requested, so this layer takes no further
		// taps.
		this.setIsTouchEnabled(false);
		return true;
	}
}
