/*
 * Plane picker layer: three still frames from transparant.png stand in a row at y 260. The
 * constructor falls back to EPlane1 when the stored PlaneType is null or locked, and FillIn then
 * sets each plane's opacity from PlaneType and IsOpen. A touch goes to the menu, the plane setup
 * or the store, or selects an open plane, and only that last choice stays on this scene.
 */
package com.zenbetec.mortalskies;

import android.view.MotionEvent;

import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;
import com.zenbetec.mortalskies.EMenuItem.EPlaneType;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * New game, step 1: pick the plane. The second and third planes stay locked until More Wings is
 * bought. The chosen plane is drawn full, the other open one dimmed, a locked one faint. The
 * argument is not used.
 */
public class ChoosePlaneScene extends CCLayer {

	/**
	 * FillIn and the touch loop pair index i with EPlaneType.fromValue(i), so this order must
	 * follow the enum values 0 to 2.
	 */
	static final int PlaneX[] = { 60, 160, 260 };
	static final int PlaneY = 260;

	CCSprite Planes[] = new CCSprite[3];

	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ChoosePlaneScene();
		scene.addChild(layer);
		return scene;
	}

	protected ChoosePlaneScene()
	{
		CCSpriteSheet ButtonMgr = SceneFrame.AddTitled(this, CGRect.make(30, 189, 117, 21));
		SceneFrame.AddBack(ButtonMgr);
		SceneFrame.AddNextAndStore(ButtonMgr);

		// The planes, one still frame each from the store's plane animations.
		CCSpriteSheet TranspMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(TranspMgr, 10, 2);

		Planes[0] = CCSprite.sprite(TranspMgr, CGRect.make(194,374,62,57));
		Planes[1] = CCSprite.sprite(TranspMgr, CGRect.make(194,435,62,56));
		Planes[2] = CCSprite.sprite(TranspMgr, CGRect.make(960,243,62,56));
		for (int i = 0; i < 3; i++)
		{
			Planes[i].setPosition(PlaneX[i], PlaneY);
			TranspMgr.addChild(Planes[i], 2);
		}

		// A null choice, or a locked plane while More Wings is not bought, is reset so one open
		// plane is always drawn full.
		if (GameManager.sharedDirector().PlaneType == null || !IsOpen(GameManager.sharedDirector().PlaneType))
			GameManager.sharedDirector().PlaneType = EPlaneType.EPlane1;

		FillIn();
	}

	private boolean IsOpen(EPlaneType Plane)
	{
		// EPlane1 is always open, and the others only when morewingsboughed is set.
		return Plane == EPlaneType.EPlane1 || GameManager.sharedDirector().morewingsboughed;
	}

	private void FillIn()
	{
		for (int i = 0; i < 3; i++)
		{
			EPlaneType Plane = EPlaneType.fromValue(i);
			if (Plane == GameManager.sharedDirector().PlaneType)
				Planes[i].setOpacity(255);
			else if (IsOpen(Plane))
				Planes[i].setOpacity(140);
			else
				Planes[i].setOpacity(50);
		}
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		CCScene scene = null;

		// The bottom strip goes back on its left half and next on its right, and the store box
		// sits above the right half.
		if (CGRect.containsPoint(CGRect.make(0, 0, 160, 60), point))
			scene = MenuScene.scene();
		else if (CGRect.containsPoint(CGRect.make(160, 0, 160, 60), point))
			scene = ConfigurePlaneScene.scene();
		else if (CGRect.containsPoint(CGRect.make(170, 75, 150, 50), point))
			scene = InAppStoreScene.scene(ENextSceneType.EChoosePlaneScene);
		else
		{
			for (int i = 0; i < 3; i++)
			{
				EPlaneType Plane = EPlaneType.fromValue(i);
				// Each hit box is 100 by 100 around the plane, so plane 0 takes x 10 to 110 and y
				// 210 to 310, and a tap on a locked plane is ignored.
				if (IsOpen(Plane) && CGRect.containsPoint(CGRect.make(PlaneX[i] - 50, PlaneY - 50, 100, 100), point))
				{
					SoundManager.sharedDirector().PlayMenuClick();
					GameManager.sharedDirector().PlaneType = Plane;
					FillIn();
				}
			}
			return true;
		}

		SoundManager.sharedDirector().PlayMenuClick();
		CCDirector.sharedDirector().replaceScene(scene);
		this.setIsTouchEnabled(false);
		return true;
	}
}
