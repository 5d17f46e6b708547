/*
 * Builds and runs an in-game store screen on a cocos2d layer where the player picks one of eight
 * items, confirms it in a modal dialog and pays through PayPal. Touches go to ccTouchesEnded,
 * which records the chosen item in StoreItemInProgress and opens the dialog. Confirming starts a
 * short frame countdown in visit, which initializes PayPal and launches a checkout activity. The
 * public PayPalSucceeded, PayPalFailed and PayPalCanceled methods close the purchase. Each resets
 * StoreItemInProgress to ENone and redraws the owned markers from GameManager's bought flags,
 * which PayPalSucceeded also sets and saves.
 */
package com.zenbetec.mortalskies;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.tapjoy.TapjoyConnect;
import com.zenbetec.mortalskies.EMenuItem.ENextSceneType;

import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * The layer draws through two sprite sheets: "buttons.png" with tag 1 holds the back button, the
 * Tapjoy button and the coins, and "transparant.png" with tag 2 holds the backdrop, owned markers,
 * planes, error box and confirmation dialog.
 */
public class InAppStoreScene extends CCLayer
{

	/**
	 * Request code handed to startActivityForResult when the PayPal checkout activity is launched.
	 */
	private static final int DESIRED_RESULT = 1;
	private static final long serialVersionUID = 9002L;
	
	/**
	 * Confirmation dialog sprites, all hidden until openConfirmDialog; the touch handler treats a
	 * visible PayPalButton as meaning the dialog is open.
	 */
	CCSprite PayPalButton;  	
	CCSprite CancelButton;		
	CCSprite ForPriceTxt;		
	CCSprite ConfirmTxt;		
	CCSprite ItemTxt;           
	CCSprite ConfirmBack;

	/**
	 * Ownership markers, one per item, placed on the item's point and shown only when
	 * GameManager's matching bought flag is true.
	 */
	CCSprite OwnedXP10;
	CCSprite OwnedXP20;
	CCSprite OwnedXP40;
	CCSprite OwnedLockPicker;
	CCSprite OwnedMoreWings;
	CCSprite OwnedLazyAchiever;
	CCSprite OwnedNoAds;
	CCSprite OwnedMoreDiscount;
	CCSprite OwnedMegaDiscount;

	/**
	 * Three animated planes stacked at one spot; visit shows one at a time.
	 */
	CCSprite Plane1Sprite;
	CCSprite Plane2Sprite;
	CCSprite Plane3Sprite;
	
	/**
	 * One error box and text sprite shared by the network, PayPal-failure and store-init messages;
	 * only the text's texture rect changes between them.
	 */
	CCSprite ButtonError1;
	CCSprite ButtonError1Txt;

	/**
	 * Decides which scene the back button opens.
	 */
	ENextSceneType mNextScene;

	/**
	 * Frames left before PayPal starts; -1 means no countdown is running.
	 */
	private int PPTick;

	/**
	 * Wraps a new store layer in a fresh scene at z-order 1 so it can be passed to the director.
	 */
	public static CCScene scene(ENextSceneType NextScene)
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new InAppStoreScene(NextScene);
		scene.addChild(layer,1);
		
		return scene;
	}

	/**
	 * Item the player is buying; ENone means no purchase is under way, and both openConfirmDialog
	 * and SetupPayPalPayment do nothing in that state.
	 */
	EStoreItem StoreItemInProgress;
	/**
	 * Each flag marks one message as showing, so the next touch knows to hide it.
	 */
	boolean StoreInitMessageUp;
	boolean PaypalFailMessageUp;
	boolean NoNetworkMessageUp;
	/**
	 * Frame counter from 0 to 300 that visit uses to rotate the three planes.
	 */
	int AnimCount;
	
	/**
	 * Centres of the item buttons in GL coordinates. The coins, owned markers and 90x60 touch
	 * rectangles are all placed from these points, so moving one moves all three.
	 */
	final CGPoint MoreDiscountPoint;
	CGPoint MegaDiscountPoint;
	CGPoint LazyAchieverPoint;
	CGPoint MoreWingsPoint;
	CGPoint LockPickerPoint;
	CGPoint XP10Point;
	CGPoint XP20Point;
	CGPoint XP40Point;
	CGPoint RestorePoint;

    CCSprite BackButton;
    CCSprite BackTxt;
    

	//
	// @param NextScene is set to call specified Scene
	//
	protected InAppStoreScene(ENextSceneType NextScene)
	{
		// PPTick starts at -1 so visit does not start PayPal until a confirm tap arms the
		// countdown.
		mNextScene = NextScene;
		PPTick = -1; //Tick not active
		// Stores this instance in GameManager's AppStoreScenePtr field.
		GameManager.sharedDirector().AppStoreScenePtr = this;
		StoreItemInProgress = EStoreItem.ENone;
		StoreInitMessageUp = false;
		PaypalFailMessageUp = false;
		NoNetworkMessageUp = false;
		AnimCount = 0;
		
		// The splash image is centred at (160,240), the middle of a 320x480 screen.
		CCSprite background = CCSprite.sprite("splashscreen.png");
		
		background.setPosition(160,240);
		addChild(background, 0);
		
		setIsTouchEnabled(true);
		
		// Full-screen black overlay with alpha 167 of 255 that darkens the background.
		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		TransParant1.setPosition(0, 0);
		addChild(TransParant1, 1);
		
		// The points must be set before InitAnimatedCoins and InitPlanes_Owned, which read them to
		// position sprites.
		MoreDiscountPoint = CGPoint.ccp(67f, 92f);
		MegaDiscountPoint = CGPoint.ccp(253f, 92f);
		LazyAchieverPoint = CGPoint.ccp(158f, 202f);
		MoreWingsPoint = CGPoint.ccp(65f, 302f);
		LockPickerPoint = CGPoint.ccp(250f, 302f);
		XP10Point = CGPoint.ccp(65f, 379f);
		XP20Point = CGPoint.ccp(156f, 379f);
		XP40Point = CGPoint.ccp(250f, 379f);
		RestorePoint = CGPoint.ccp(255f, 30f);
		
		// Tag 1 is what openConfirmDialog and closeConfirmDialog look up with getChild(1) to hide
		// or show this whole sheet. Z-order 7 draws it above the tag-2 sheet at 6.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(ButtonMgr, 7, 1);

		// Coins go into this sheet, so they hide along with the buttons while the dialog is open.
		InitAnimatedCoins(ButtonMgr);
		
		// Must run before FillInOwned, which reads the owned-marker sprites created here.
		InitPlanes_Owned();
		
		// Generate BackButtons
		BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		// Back button at the lower left; the touch handler's back area is y < 60 and x < 160.
		BackButton.setScale(0.8f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72, 27);
		ButtonMgr.addChild(BackButton, 2);
	
		BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setScale(0.8f);
		BackTxt.setPosition(70, 31);
		ButtonMgr.addChild(BackTxt, 3);

		
		// Tapjoy button at the lower right; the touch handler's TapJoyButtonRect covers x 160 to
		// 320, y 0 to 60.
		CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		TapjoyButton.setPosition(250, 27);
		TapjoyButton.setScaleX(0.7f);
		TapjoyButton.setScaleY(0.8f);
		ButtonMgr.addChild(TapjoyButton, 2);

		CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr, CGRect.make(72, 368, 84, 19));
		TapjoyButtonTxt.setPosition(261, 29);
		ButtonMgr.addChild(TapjoyButtonTxt, 5);


		CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr, CGRect.make(238, 436, 29, 22));
		TapjoyButtonGetTxt.setPosition(209, 29);
		ButtonMgr.addChild(TapjoyButtonGetTxt, 5);
		
		// Shows markers on items already bought when the store opens.
		FillInOwned();
	}
	
	/**
	 * Adds eight coins, one beside each item button, each looping a 7-frame spin. The spins start
	 * at different moments but every loop lasts the same time.
	 */
	private void InitAnimatedCoins(CCSpriteSheet ButtonMangar)
	{
		// Index i picks the item: 0-2 are the XP items, then MoreWings, LazyAchiever, LockPicker,
		// MoreDiscount and MegaDiscount.
		for(int i=0; i<8; i++)
		{
			CCSprite Coin = CCSprite.sprite(ButtonMangar, CGRect.make(158, 359, 34, 34));
			
			CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.1f);
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(198, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(238, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(198, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(238, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(), CGRect.make(158, 359, 34, 34));
						
			// The 2.0 default is overwritten, because every index 0 to 7 sets its own time.
			float time = 2.0f;
			if(i==0)
			{
				Coin.setPosition(XP10Point.x +34, XP10Point.y -9);
				time = 0.60f;
			}
			else if(i==1)
			{
				Coin.setPosition(XP20Point.x +44, XP20Point.y -9);
				time = 0.73f;
			}
			else if(i==2)
			{
				Coin.setPosition(XP40Point.x +52, XP40Point.y -9);
				time = 0.83f;
			}
			else if(i==3)
			{
				Coin.setPosition(MoreWingsPoint.x +36, MoreWingsPoint.y -14);
				time = 0.68f;
			}
			else if(i==4)
			{
				Coin.setPosition(LazyAchieverPoint.x +48, LazyAchieverPoint.y -12);
				time = 0.92f;
			}
			else if(i==5)
			{
				Coin.setPosition(LockPickerPoint.x +32, LockPickerPoint.y -14);
				time = 0.92f;
			}
			else if(i==6)
			{
				Coin.setPosition(MoreDiscountPoint.x +54, MoreDiscountPoint.y -12);
				time = 0.92f;
			}
			else if(i==7)
			{
				Coin.setPosition(MegaDiscountPoint.x +48, MegaDiscountPoint.y -16);
				time = 1.15f;
			}
			
			float delay = 1.5f;
			
			// Widens the gap between start times. For i=4, 0.92 becomes 0.92 + 0.32*1.5 = 1.40;
			// for i=0 it stays 0.60.
			time += (time-0.60f) * delay;
			
			// Pads each loop out to the same length. With 7 frames at 0.1 s, each cycle is time +
			// 0.7 + (2.0 - time) = 2.7 s for every coin, so the coins keep their offsets. For i=7,
			// time is 1.975 and timeleft is 0.025.
			float timeleft = 2.0f - time;
			
			CCIntervalAction action = CCAnimate.action(CoinAnimation);			
			CCIntervalAction dummymoveactionbefore = CCMoveBy.action(time, CGPoint.ccp(0,0));// wait
			CCIntervalAction dummymoveactionafter = CCMoveBy.action(timeleft, CGPoint.ccp(0,0));// wait
			// The zero-distance moves act as pauses before and after the spin, inside one
			// endlessly repeated sequence.
			Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymoveactionbefore,action,dummymoveactionafter)));

			ButtonMangar.addChild(Coin, 2);
		}
	}
	
		/**
		 * Hides the tag-1 button sheet and shows the dialog sprites. It then picks the price and
		 * item-name strips for StoreItemInProgress. It does nothing while no item is selected.
		 */
		private void openConfirmDialog()
		{
			if(StoreItemInProgress != EStoreItem.ENone)
			{
				// getChild(1) returns the "buttons.png" sheet added with tag 1 in the constructor.
				CCNode ButtonMgr = getChild(1);
				ButtonMgr.setVisible(false);
				this.ConfirmBack.setVisible(true);
				this.PayPalButton.setVisible(true);
				this.CancelButton.setVisible(true);
				this.ForPriceTxt.setVisible(true);
				this.ConfirmTxt.setVisible(true);
				this.ItemTxt.setVisible(true);
	
				// Default price strip, kept for XP10, LockPicker and MoreWings. The overrides
				// below group items the same way the subtotals in SetupPayPalPayment do (0.99,
				// 1.99, 2.99, 3.99).
				this.ForPriceTxt.setTextureRect(1f, 495f, 99f, 15f,false);
				if(StoreItemInProgress == EStoreItem.EMegaDiscount)
				{
					this.ForPriceTxt.setTextureRect(355f, 495f, 99f, 15f,false);
				}
				if(StoreItemInProgress == EStoreItem.EMoreDiscount || StoreItemInProgress == EStoreItem.EXP40)
				{
					this.ForPriceTxt.setTextureRect(199f, 495f, 99f, 15f,false);
				}
				if(StoreItemInProgress == EStoreItem.ELazyAchiever || StoreItemInProgress == EStoreItem.EXP20)
				{
					this.ForPriceTxt.setTextureRect(101f, 495f, 99f, 15f,false);
				}
					
				// Name strips come from the same sheet; their widths differ with the item's name.
				if(StoreItemInProgress == EStoreItem.EXP10)
					this.ItemTxt.setTextureRect(563f, 352f, 39f, 17f,false);
				if(StoreItemInProgress == EStoreItem.EXP20)
					this.ItemTxt.setTextureRect(628f, 461f,39f, 17f,false);
				if(StoreItemInProgress == EStoreItem.EXP40)
					this.ItemTxt.setTextureRect(666f, 461f, 39f, 17f,false);
				
				if(StoreItemInProgress == EStoreItem.EMoreWings)
					this.ItemTxt.setTextureRect(118f, 352f,  80f, 17f,false);
				if(StoreItemInProgress == EStoreItem.ELockPicker)
					this.ItemTxt.setTextureRect(199f, 352f, 74f, 17f,false);
				if(StoreItemInProgress == EStoreItem.ELazyAchiever)
					this.ItemTxt.setTextureRect(271f, 352f, 91f, 17f,false);
				if(StoreItemInProgress == EStoreItem.EMoreDiscount)
					this.ItemTxt.setTextureRect(364f, 352f, 98f, 17f,false);
				if(StoreItemInProgress == EStoreItem.EMegaDiscount)
					this.ItemTxt.setTextureRect(462f, 352f, 99f, 17f,false);
			}
		}
		
		/**
		 * Reverses openConfirmDialog: shows the button sheet again and hides every dialog sprite,
		 * but leaves StoreItemInProgress as it is.
		 */
		private void closeConfirmDialog()
		{
			CCNode ButtonMgr = getChild(1);
			ButtonMgr.setVisible(true);
			this.ConfirmBack.setVisible(false);
			this.PayPalButton.setVisible(false);
			this.CancelButton.setVisible(false);
			this.ForPriceTxt.setVisible(false);
			this.ConfirmTxt.setVisible(false);
			this.ItemTxt.setVisible(false);
		}
		
		/**
		 * The Remove methods all hide the same shared sprites. Removing one message also hides the
		 * box if another message flag is still set.
		 */
		private void RemoveNetworkMessage()
		{
			NoNetworkMessageUp = false;
			ButtonError1.setVisible(false);
			ButtonError1Txt.setVisible(false);
		}

		/**
		 * Shown when a buy tap finds no network; the next touch removes it.
		 */
		private void NetworkMessage()
		{
			NoNetworkMessageUp = true;
			ButtonError1.setVisible(true);

			ButtonError1Txt.setTextureRect(628, 479, 140, 30,false);
			ButtonError1Txt.setVisible(true);
		}

		private void RemovePaypalFailedMessage()
		{
			PaypalFailMessageUp = false;
			ButtonError1.setVisible(false);
			ButtonError1Txt.setVisible(false);
		}

		/**
		 * Shows the failure box and also pops a long Android toast with the text PayPal returned.
		 */
		private void PaypalFailedMessage(String errorMessage)
		{
			PaypalFailMessageUp = true;
			ButtonError1.setVisible(true);

			ButtonError1Txt.setTextureRect(726f, 418f, 148f, 30f,false);
			ButtonError1Txt.setVisible(true);

			// Toast.makeText needs a Context, taken here from the director's activity.
			Context context = CCDirector.sharedDirector().getActivity().getApplicationContext();
			int duration = Toast.LENGTH_LONG;
			
			Toast toast = Toast.makeText(context, errorMessage, duration);
			toast.show();
		}

		private void RemoveInitStoreMessage()
		{
			StoreInitMessageUp = false;
			ButtonError1.setVisible(false);
			ButtonError1Txt.setVisible(false);
		}

		private void InitStoreMessage()
		{
			StoreInitMessageUp = true;
			ButtonError1.setVisible(true);

			ButtonError1Txt.setTextureRect(610, 418, 112, 30,false);
			ButtonError1Txt.setVisible(true);
		}

		/**
		 * Builds the tag-2 sheet in z-order: planes at 2, backdrop and owned markers at 3, dialog
		 * back and error box at 6, dialog text and buttons at 7. It also starts the pulse and
		 * plane animations, then hides the messages, dialog and planes.
		 */
		private void InitPlanes_Owned()
		{
			// Z-order 6 puts this whole sheet under the tag-1 button sheet at 7.
			CCSpriteSheet TranspMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
			this.addChild(TranspMgr, 6, 2);
			
			ButtonError1 = CCSprite.sprite(TranspMgr, CGRect.make(771, 471, 194, 41));
			ButtonError1Txt = CCSprite.sprite(TranspMgr, CGRect.make(628, 479, 140, 30));
			
			TranspMgr.addChild(ButtonError1, 6);
			TranspMgr.addChild(ButtonError1Txt, 7);
			
			ButtonError1.setPosition(160, 240);
			ButtonError1Txt.setPosition(160, 240);

			// Pulse: scale up by 1.1 over 0.5 s, then back down, repeated forever.
			CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 1.1f);
			CCSequence Act1 = CCSequence.actions(ActionScaleMin, ActionScaleMin.reverse());
			// Each sprite gets its own copy of the sequence, because a running cocos2d action
			// keeps state for the node it runs on.
			CCSequence Act2 = Act1.copy();
			ButtonError1.runAction(CCRepeatForever.action(Act1));
			ButtonError1Txt.runAction(CCRepeatForever.action(Act2));
			
			// Sets all three message flags false and hides the error sprites before the first
			// frame.
			RemoveNetworkMessage();
			RemovePaypalFailedMessage();
			RemoveInitStoreMessage();
			
			PayPalButton = CCSprite.sprite(TranspMgr, CGRect.make(465,423,141,33));
			PayPalButton.setScale(0.9f);
			
			CancelButton = CCSprite.sprite(TranspMgr, CGRect.make(299,492,55,18));

			ForPriceTxt = CCSprite.sprite(TranspMgr, CGRect.make(1,495,99,15));

			ConfirmTxt = CCSprite.sprite(TranspMgr, CGRect.make(455,460,173,45));

			ItemTxt = CCSprite.sprite(TranspMgr, CGRect.make(117,352,82,18));

			// A 40x32 patch scaled 9 by 7 gives a 360x224 panel centred at (160,240), behind the
			// dialog text and buttons.
			ConfirmBack = CCSprite.sprite(TranspMgr, CGRect.make(984,480,40,32));
			ConfirmBack.setScaleX(9f);
			ConfirmBack.setScaleY(7f);
			
			TranspMgr.addChild(ConfirmBack, 6);
			TranspMgr.addChild(ConfirmTxt, 7);
			TranspMgr.addChild(ItemTxt, 7);
			TranspMgr.addChild(ForPriceTxt, 7);
			TranspMgr.addChild(PayPalButton, 7);
			TranspMgr.addChild(CancelButton, 7);

			ConfirmBack.setPosition(160,240);
			ConfirmTxt.setPosition(160,300);
			ItemTxt.setPosition(160,260);
			ForPriceTxt.setPosition(160,230);
			PayPalButton.setPosition(80,170);
			CancelButton.setPosition(240,170);
			
			ConfirmBack.setVisible(false);
			PayPalButton.setVisible(false);
			CancelButton.setVisible(false);
			ForPriceTxt.setVisible(false);
			ConfirmTxt.setVisible(false);
			ItemTxt.setVisible(false);
			
			// Covers y 60 to 480 (270 ± 210), above the back and Tapjoy buttons along the bottom
			// strip.
			CCSprite storebackgr = CCSprite.sprite(TranspMgr, CGRect.make(612, 0, 320, 420));
			storebackgr.setPosition(160, 270);
			TranspMgr.addChild(storebackgr,3);// need to be behind the buttons behind everything
			
			OwnedXP10 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedXP10 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedXP20 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedXP40 = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedLockPicker = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedMoreWings = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedLazyAchiever = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedNoAds = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedMoreDiscount = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));
			OwnedMegaDiscount = CCSprite.sprite(TranspMgr, CGRect.make(891,419,58,49));

			OwnedXP10.setVisible(false);
			OwnedXP20.setVisible(false);
			OwnedXP40.setVisible(false);
			OwnedLockPicker.setVisible(false);
			OwnedMoreWings.setVisible(false);
			OwnedLazyAchiever.setVisible(false);
			OwnedNoAds.setVisible(false);
			OwnedMoreDiscount.setVisible(false);
			OwnedMegaDiscount.setVisible(false);

			// Markers share z-order 3 with the backdrop but were added after it, so they draw on
			// top of it.
			TranspMgr.addChild(OwnedXP10,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedXP20,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedXP40,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedLockPicker,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedMoreWings,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedLazyAchiever,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedNoAds,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedMoreDiscount,3);// need to be behind the buttons behind everything
			TranspMgr.addChild(OwnedMegaDiscount,3);// need to be behind the buttons behind everything


			OwnedXP10.setPosition(XP10Point);
			OwnedXP20.setPosition(XP20Point);
			OwnedXP40.setPosition(XP40Point);
			OwnedLockPicker.setPosition(LockPickerPoint);
			OwnedMoreWings.setPosition(MoreWingsPoint);
			OwnedLazyAchiever.setPosition(LazyAchieverPoint);
			OwnedMoreDiscount.setPosition(MoreDiscountPoint);
			OwnedMegaDiscount.setPosition(MegaDiscountPoint);

			//Add animating planes to be shown in the middle partially transparant
			Plane1Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194, 68, 62, 56));
			
			// 16 frames at 0.1 s give a 1.6 s loop. The frames widen and then narrow again, and
			// neither end frame repeats when the loop wraps.
			CCAnimation PlaneAnimation = CCAnimation.animation("PlaneAnimation", 0.1f);
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(2,374,33,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(37,374,42,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(81,374,50,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(134,374,58,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(194,374,62,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(257,374,58,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(317,374,51,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(371,374,42,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(415,374,33,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(371,374,42,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(317,374,51,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(257,374,58,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(194,374,62,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(134,374,58,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(81,374,50,57));
			PlaneAnimation.addFrame(TranspMgr.getTexture(), CGRect.make(37,374,42,57));
			// Each plane plays its animation nonstop; visit changes only which plane is visible.
			CCIntervalAction action2 = CCAnimate.action(PlaneAnimation);
			Plane1Sprite.runAction(CCRepeatForever.action(action2));
			TranspMgr.addChild(Plane1Sprite, 2);// also to be behind the buttons
			
			Plane2Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194, 68, 62, 56));
			
			CCAnimation PlaneAnimation2 = CCAnimation.animation("PlaneAnimation2", 0.1f);
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(2,435,33,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(37,435,42,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(81,435,50,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(134,435,58,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(194,435,62,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(257,435,58,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(317,435,51,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(371,435,42,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(415,435,33,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(371,435,42,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(317,435,51,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(257,435,58,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(194,435,62,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(134,435,58,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(81,435,50,56));
			PlaneAnimation2.addFrame(TranspMgr.getTexture(), CGRect.make(37,435,42,56));
			CCIntervalAction action21 = CCAnimate.action(PlaneAnimation2);
			Plane2Sprite.runAction(CCRepeatForever.action(action21));
			TranspMgr.addChild(Plane2Sprite, 2);// also to be behind the buttons

			Plane3Sprite = CCSprite.sprite(TranspMgr, CGRect.make(194, 68, 62, 56));
			CCAnimation PlaneAnimation3 = CCAnimation.animation("PlaneAnimation3", 0.1f);
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(977,3,33,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(973,63,42,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(969,123,50,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(964,183,58,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(960,243,62,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(961,300,58,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(963,360,51,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(968,421,42,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(455,69,33,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(968,421,42,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(963,360,51,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(961,300,58,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(960,243,62,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(964,183,58,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(969,123,50,56));
			PlaneAnimation3.addFrame(TranspMgr.getTexture(), CGRect.make(973,63,42,56));
			CCIntervalAction action31 = CCAnimate.action(PlaneAnimation3);
			Plane3Sprite.runAction(CCRepeatForever.action(action31));
			TranspMgr.addChild(Plane3Sprite, 2);// also to be behind the buttons
			
			// All three planes share one spot, so only one must be visible at a time.
			Plane1Sprite.setPosition(132,298);
			Plane2Sprite.setPosition(132,298);
			Plane3Sprite.setPosition(132,298);
			
			// All start hidden; visit shows plane 1 on its first frame, when AnimCount is 0.
			Plane1Sprite.setVisible(false);
			Plane2Sprite.setVisible(false);
			Plane3Sprite.setVisible(false);
		}
		
		/**
		 * Sets each owned marker's visibility from GameManager's bought flags, so after a
		 * successful purchase it shows the new marker.
		 */
		private void FillInOwned()
		{
			this.OwnedXP10.setVisible(GameManager.sharedDirector().xp10boughed);
			this.OwnedXP20.setVisible(GameManager.sharedDirector().xp20boughed);
			this.OwnedXP40.setVisible(GameManager.sharedDirector().xp40boughed);
			this.OwnedLockPicker.setVisible(GameManager.sharedDirector().lockpickerboughed);
			this.OwnedMoreWings.setVisible(GameManager.sharedDirector().morewingsboughed);
			this.OwnedLazyAchiever.setVisible(GameManager.sharedDirector().lazyachieverboughed);
			this.OwnedMoreDiscount.setVisible(GameManager.sharedDirector().morediscountboughed);
			this.OwnedMegaDiscount.setVisible(GameManager.sharedDirector().megadiscountboughed);
		}
		
		public void visit(GL10 gl)
		{
			// counts down the PayPal start delay and cycles the plane animations
			if(PPTick >= 0)
			{
				// Countdown example: PPTick set to 6 reaches 0 on the sixth visit and fires.
				// Values below 0 are left alone, so the countdown stays idle.
				PPTick--;
			}
			
			// Once the delay has run out, start PayPal up
			if(PPTick == 0)
			{
				// Reset to -1 first so PayPal starts only once per countdown.
				PPTick = -1;
				InitPayPal();
				SetupPayPalPayment();
			}
			
			// Plane 1 shows for counts 0-99, plane 2 for 100-199 and plane 3 for 200-300, a
			// 301-frame cycle.
			if(AnimCount==0)
			{
				this.Plane1Sprite.setVisible(true);
				this.Plane2Sprite.setVisible(false);
				this.Plane3Sprite.setVisible(false);
			}
			else if(AnimCount==100)
			{
				this.Plane1Sprite.setVisible(false);
				this.Plane2Sprite.setVisible(true);
				this.Plane3Sprite.setVisible(false);
			}
			else if(AnimCount==200)
			{
				this.Plane1Sprite.setVisible(false);
				this.Plane2Sprite.setVisible(false);
				this.Plane3Sprite.setVisible(true);
			}
			
			// -1 followed by the increment below makes the next frame's count 0, which shows plane
			// 1 again.
			if(AnimCount==300)
				AnimCount = -1;
			
			
			AnimCount++;
			
			super.visit(gl);
		}
		
		/**
		 * Shows the store-init message, then arms the countdown that visit uses to call InitPayPal
		 * and SetupPayPalPayment a few frames later.
		 */
		private void StartInitPaypalTImer()
		{
			InitStoreMessage();
			// Wait a few frames before initializing PayPal so the message shows up before loading PayPal.
			PPTick = 6;
		}
		
		/**
		 * The null check on PayPal.getInstance() means repeated purchases reuse the one
		 * initialized library instance.
		 */
		private void InitPayPal()
		{
			// Only initialize the PayPal singleton once
			if(PayPal.getInstance() == null)
				PayPal.initWithAppID(CCDirector.theApp.getApplicationContext(), "YOUR_PAYPAL_APP_ID", 1);
			// Hides the message shown by StartInitPaypalTImer once initialization has returned.
			RemoveInitStoreMessage();
		}
		
		/**
		 * Handles every tap on the layer. Any open message is dismissed first, and the same tap is
		 * then still checked against the dialog or store buttons. It always returns true.
		 */
		public boolean ccTouchesEnded(MotionEvent event)
		{
			// Get the current touch location in openGL coordinates
			CGPoint point = CGPoint.ccp(event.getX(), event.getY());
			// Android gives y from the top; convertToGL turns it into the bottom-left origin that
			// all positions here use.
			point = CCDirector.sharedDirector().convertToGL(point);

			if(NoNetworkMessageUp)
				RemoveNetworkMessage();
			if(PaypalFailMessageUp)
				RemovePaypalFailedMessage();
			if(StoreInitMessageUp)
				RemoveInitStoreMessage();
			
			// A visible PayPalButton means the dialog is open, so only its two buttons respond and
			// the store buttons underneath ignore taps.
			if(PayPalButton.getVisible())
			{
				// Hit boxes are 160x60 around each button centre. PayPal at x 80 covers 0 to 160
				// and Cancel at x 240 covers 160 to 320, so a tap at x = 160 counts as PayPal
				// because it is tested first.
				if(point.x >= (PayPalButton.getPosition().x-80) && point.x <= (PayPalButton.getPosition().x+80) &&
						point.y >= (PayPalButton.getPosition().y-30) && point.y <= (PayPalButton.getPosition().y+30))
				{
					closeConfirmDialog();
					StartInitPaypalTImer();
				}
				else if(point.x >= (CancelButton.getPosition().x-80) && point.x <= (CancelButton.getPosition().x+80) &&
						point.y >= (CancelButton.getPosition().y-30) && point.y <= (CancelButton.getPosition().y+30))
				{
					closeConfirmDialog();
					BuyButtonPressedDone();
				}
			}
			else 
			{
					
				// Back area is the lower-left strip under the item buttons; the lowest item
				// rectangles start at y 62.
				if(point.y < 60 && point.x < 160 )
				{
					SoundManager.sharedDirector().PlayMenuClick();		
	
					if(mNextScene == ENextSceneType.EPlaneConfig)
					{
						CCScene scene = ConfigurePlaneScene.scene();
				    	CCDirector.sharedDirector().replaceScene(scene);
						// Touch is switched off after replacing the scene, so no further taps act
						// on this store.
						setIsTouchEnabled(false);
					}
					else if(mNextScene == ENextSceneType.EChooseLevel)
					{
						CCScene scene = ChooseLevelScene.scene();
				    	CCDirector.sharedDirector().replaceScene(scene);
						setIsTouchEnabled(false);
					}
					else if(mNextScene == ENextSceneType.EChoosePlaneScene)
					{
						CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
				    	CCDirector.sharedDirector().replaceScene(scene);
						setIsTouchEnabled(false);
					}
					else
					{
						CCScene scene = MenuScene.scene();
				    	CCDirector.sharedDirector().replaceScene(scene);
						setIsTouchEnabled(false);
					}
				}
				else
				{
					// Each rectangle is 90x60 centred on its button point. XP10 at (65,379) spans
					// x 20-110, y 349-409.
					CGRect MoreDiscountPointRect = CGRect.make(MoreDiscountPoint.x-45, MoreDiscountPoint.y-30, 90, 60);
					
					CGRect MegaDiscountPointRect = CGRect.make(MegaDiscountPoint.x-45, MegaDiscountPoint.y-30, 90, 60);
					
					CGRect LazyAchieverPointRect = CGRect.make(LazyAchieverPoint.x-45, LazyAchieverPoint.y-30, 90, 60);
					
					CGRect MoreWingsPointRect = CGRect.make(MoreWingsPoint.x-45, MoreWingsPoint.y-30, 90, 60);
					
					CGRect LockPickerPointRect = CGRect.make(LockPickerPoint.x-45, LockPickerPoint.y-30, 90, 60);
					
					CGRect XP10PointRect = CGRect.make(XP10Point.x-45, XP10Point.y-30, 90, 60);
					
					CGRect XP20PointRect = CGRect.make(XP20Point.x-45, XP20Point.y-30, 90, 60);
					
					CGRect XP40PointRect = CGRect.make(XP40Point.x-45, XP40Point.y-30, 90, 60);
					
					// Tapjoy area is the lower-right quarter of the bottom strip, x 160 to 320,
					// below y 60.
					CGRect TapJoyButtonRect = CGRect.make(160, 0, 160, 60);
					
					// Checked in order, and the first matching branch wins. In most branches the
					// bought flag is part of the condition, so a tap on an owned item falls
					// through to the later rectangles.
					if(CGRect.containsPoint(MoreDiscountPointRect ,point))
					{
						if(BuyButtonPressedPrepare(MoreDiscountPoint) && !GameManager.sharedDirector().morediscountboughed)
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EMoreDiscount;//MoreDiscount button
							this.openConfirmDialog();
						}
					}
					else if(CGRect.containsPoint(MegaDiscountPointRect ,point) && !GameManager.sharedDirector().megadiscountboughed)
					{
						if(BuyButtonPressedPrepare(MegaDiscountPoint))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EMegaDiscount;//MegaDiscount button
							this.openConfirmDialog();
						}
					}
					else if(CGRect.containsPoint(LazyAchieverPointRect ,point) && !GameManager.sharedDirector().lazyachieverboughed)
					{
						if(BuyButtonPressedPrepare(LazyAchieverPoint))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.ELazyAchiever;//LazyAchiever button
							this.openConfirmDialog();
						}
					}
					else if(CGRect.containsPoint(MoreWingsPointRect ,point) && !GameManager.sharedDirector().morewingsboughed)
					{
						if(BuyButtonPressedPrepare(MoreWingsPoint))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EMoreWings;//MoreWings button
							this.openConfirmDialog();
						}
					}
					else if(CGRect.containsPoint(LockPickerPointRect ,point) && !GameManager.sharedDirector().lockpickerboughed)
					{
						if(BuyButtonPressedPrepare(LockPickerPoint))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.ELockPicker;//LockPicker button
							this.openConfirmDialog();
						}
					}
					else if(CGRect.containsPoint(XP10PointRect ,point) && !GameManager.sharedDirector().xp10boughed)
					{
						if(BuyButtonPressedPrepare(XP10Point))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EXP10;//XP10 button
							this.openConfirmDialog();
						}
						
					}
					else if(CGRect.containsPoint(XP20PointRect ,point) && !GameManager.sharedDirector().xp20boughed)
					{
						if(BuyButtonPressedPrepare(XP20Point))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EXP20;//XP20 button
							this.openConfirmDialog();
						}
						
					}
					else if(CGRect.containsPoint(XP40PointRect ,point) && !GameManager.sharedDirector().xp40boughed)
					{
						if(BuyButtonPressedPrepare(XP40Point))
						{
							SoundManager.sharedDirector().PlayMenuClick();						
							StoreItemInProgress = EStoreItem.EXP40;//XP40 button
							this.openConfirmDialog();
						}
						
					}
					else if(CGRect.containsPoint(TapJoyButtonRect,point))
					{	
						// Opens Tapjoy's offers screen on the current activity; no purchase state
						// is touched.
						TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity()).showOffers(CCDirector.sharedDirector().getActivity());
					}
				}
			}
			// Returning true reports the touch as handled.
			return true;
		}
		
		/**
		 * Returns true when the network is up, so the caller opens the dialog. Otherwise it shows
		 * the network message and returns false, so no item is selected.
		 */
		private boolean BuyButtonPressedPrepare(CGPoint ButtonLoc)
		{
			boolean result;
			if(NetWorkAvailable())
			{
				// If done a paypal purchase will be initiated after the delay
				// Show the dialog BEFORE starting PayPal up, leave some time to see the dialog
				result = true;
			}
			else
			{
				// no purchase now. Show dialog that network connection is needed for internet transactions
				NetworkMessage();
				result = false;
			}
			return result;
		}
		
		/**
		 * Ends a purchase attempt: clears the selected item and refreshes the owned markers from
		 * GameManager.
		 */
		private void BuyButtonPressedDone()
		{
			this.StoreItemInProgress = EStoreItem.ENone;
			FillInOwned();
		}
		
		/**
		 * Network status comes from OpenFeint's connectivity check.
		 */
		private boolean NetWorkAvailable()
		{
			return OpenFeint.isNetworkConnected();
		}
		
		/**
		 * Builds a USD payment for the selected item and starts PayPal's checkout activity. It
		 * does nothing when no item is selected, and it calls PayPal.getInstance(), so InitPayPal
		 * must run first, as visit ensures.
		 */
		private void SetupPayPalPayment()
		{
			if(this.StoreItemInProgress != EStoreItem.ENone)
			{
				// Create a simple payment object with amount, currency type, and description
				final PayPalPayment simplePayment = new PayPalPayment();
				// Currency, merchant name and recipient are the same for every item; only the
				// description and subtotal depend on the item.
				simplePayment.setCurrencyType("USD");
				simplePayment.setMerchantName("Mortal Skies");
				simplePayment.setRecipient("merchant@shop.example");
				
				if(this.StoreItemInProgress == EStoreItem.EXP10)
				{
					simplePayment.setDescription("10 XP");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("0.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.EXP20)
				{
					simplePayment.setDescription("20 XP");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("1.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.EXP40)
				{
					simplePayment.setDescription("40 XP");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("2.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.ELockPicker)
				{
					simplePayment.setDescription("LockPicker");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("0.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.EMoreWings)
				{
					simplePayment.setDescription("More Wings");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("0.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.ELazyAchiever)
				{
					simplePayment.setDescription("Lazy Achiever");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("1.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.EMoreDiscount)
				{
					simplePayment.setDescription("More Discount");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("2.99"));
				}
				else if(this.StoreItemInProgress == EStoreItem.EMegaDiscount)
				{
					simplePayment.setDescription("Mega Discount");
					// The amount can be entered in any currency supported by PayPal
					simplePayment.setSubtotal(new BigDecimal("3.99"));
				}
				
				// The delegate is passed into checkout alongside the payment.
				final PayPalDelegate PPDel = new PayPalDelegate();
				
				// checkout returns an Intent instead of showing anything itself; the activity
				// below displays it.
				final Intent checkoutIntent = PayPal.getInstance().checkout(simplePayment, CCDirector.theApp.getApplicationContext(), PPDel);
				// startActivityForResult runs on CCDirector.theApp, and the result comes back
				// under request code DESIRED_RESULT.
				CCDirector.theApp.startActivityForResult(checkoutIntent, DESIRED_RESULT);
			}
		}
		
		/**
		 * Clears the purchase and then shows both the pulsing failure box and a toast with
		 * errorMessage; nothing is marked owned.
		 */
		public void PayPalFailed(String paymentStatus, String correlationID, String transactionID, String errorID, String errorMessage)
		{
			BuyButtonPressedDone();
			PaypalFailedMessage(errorMessage);
		}
		
		/**
		 * A cancelled payment only clears the purchase; no message is shown.
		 */
		public void PayPalCanceled(String paymentStatus)
		{
			BuyButtonPressedDone();
		}
		
		/**
		 * Sets the bought flag for the item in progress, then clears the purchase and saves. With
		 * ENone no branch matches and no flag changes.
		 */
		public void PayPalSucceeded(String transactionID, String paymentStatus)
		{
			if(this.StoreItemInProgress == EStoreItem.EXP10)
				GameManager.sharedDirector().xp10boughed = true;
			else if(this.StoreItemInProgress == EStoreItem.EXP20)
				GameManager.sharedDirector().xp20boughed = true;
			else if(this.StoreItemInProgress == EStoreItem.EXP40)
				GameManager.sharedDirector().xp40boughed = true;
			else if(this.StoreItemInProgress == EStoreItem.ELockPicker)
				GameManager.sharedDirector().lockpickerboughed = true;
			else if(this.StoreItemInProgress == EStoreItem.EMoreWings)
				GameManager.sharedDirector().morewingsboughed = true;
			else if(this.StoreItemInProgress == EStoreItem.ELazyAchiever)
				GameManager.sharedDirector().lazyachieverboughed = true;
			else if(this.StoreItemInProgress == EStoreItem.EMoreDiscount)
				GameManager.sharedDirector().morediscountboughed = true;
			else if(this.StoreItemInProgress == EStoreItem.EMegaDiscount)
				GameManager.sharedDirector().megadiscountboughed = true;
			// Must come after the flag is set, because FillInOwned inside it reads the flag to
			// show the new owned marker.
			BuyButtonPressedDone();
			
			// Persists the bought flags through GameManager, so the purchase remains on record the
			// next time the flags are read.
			GameManager.sharedDirector().SaveUserDefaults();
		}
}
