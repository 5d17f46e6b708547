/*
 * Builds a one-shot explosion sprite whose frames, scale and sound depend on its EExplosionType,
 * and then steps it by hand. The constructor draws from the enemy sprite sheet of the game scene
 * and fills a named animation with three or eleven frames. Each later visitExplosion call raises
 * frameCount by one, then shows the matching frame or fades the opacity, and at the end sets
 * ToBeDeleted. The name "ExplAnimation" links the frames added in the constructor to the
 * setDisplayFrame calls that pick them.
 */
package com.zenbetec.mortalskies;

import com.zenbetec.mortalskies.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

public class Explosion extends CCSprite
{
	
	int ExplosionLayer;
	boolean addedToLayer;
	/**
	 * Only visitExplosion sets this, and nothing here clears it; this class never removes the
	 * sprite itself.
	 */
	boolean ToBeDeleted;
	CCAnimation ExplAnimation;
	/**
	 * Counts visitExplosion calls and drives both frame choice and fade timing.
	 */
	int frameCount;
	EExplosionType mType;
	
	public static Explosion sprite( float Posx,float Posy,EExplosionType EType, int ExplLayer)
	{
		return new Explosion(Posx,Posy,EType,ExplLayer);
	}
	
	public Explosion( float Posx,float Posy,EExplosionType EType, int ExplLayer) 
	{
		this.mType			= EType;
		this.addedToLayer	= false;
		this.ToBeDeleted	= false;
		frameCount			= 0;	
		ExplosionLayer		= ExplLayer; 
		this.frameCount		= 0;
		//drawfirstframe
		CCSpriteSheet SpriteSheet = GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr();
		
		SpriteSheet = GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr();
		// The sprite starts on a 16x16 rectangle of the sheet texture until visitExplosion picks a
		// frame; the sheet render below must use this same texture.
		init(SpriteSheet.getTexture(),CGRect.make(162,0,16,16));
	
		useSpriteSheetRender(SpriteSheet); 
		// create an explosion animation
		ExplAnimation = CCAnimation.animation("ExplAnimation",0.0f);
		// Strip layout for the 11-frame types: frame i starts at x = 2 + 44*i, so the last starts
		// at 442 and ends at 483, all 41x39 at y 382.
		int xPos = 2;
		int yPos = 382;
		int Width = 41;
		int Height = 39;
		int Gap = 3;
		
		if( mType == EExplosionType.ESmall )
		{
    		// Small uses three 10x10 frames stacked at y 383, 393 and 403.
    		ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
    	   		   					,CGRect.make(489,383, 10,10));
   
    		ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
		   						,CGRect.make(489,393,10,10));

    		ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
		   					,CGRect.make(489,403,10,10));

		}
		else if( mType == EExplosionType.EMedium )
		{
			for( int i = 0; i < 11; i++)
			{
				ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
						,CGRect.make(xPos, yPos,Width,Height));
				xPos += Width+Gap;
			}
			this.setScale(0.7f);
		
		}
		else if( mType == EExplosionType.EBig )
		{
			for( int i = 0; i < 11; i++)
			{
				ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
						,CGRect.make(xPos, yPos,Width,Height));
				xPos += Width+Gap;
			}
			
			this.setScale(1.5f);	
			// Big plays its sound only when GameManager grants the request; otherwise it stays
			// silent.
			if( GameManager.sharedDirector().RequestExplosion() )
			{
				SoundManager.sharedDirector().PlayExplosion();
			}
		}
		else if( mType == EExplosionType.EHuge )
		{
	
    		// Huge and Thunder add one rectangle three times, so indices 0 to 2 look alike and
    		// their change over time comes from the fade.
    		ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
       		   						,CGRect.make(492,0,20,19));
  
    		ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
    								,CGRect.make(492,0,20,19));
       		
    		
    		ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
     								,CGRect.make(492,0,20,19));

    		
			SoundManager.sharedDirector().PlayMegaBombExplosion();
		}
		else if( mType == EExplosionType.EThunder )
		{
			ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
	   								,CGRect.make(492,0,20,19));
			ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
						    		,CGRect.make(492,0,20,19));
			ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
	    		   					,CGRect.make(492,0,20,19));
			
		}
		else if( mType == EExplosionType.EElectric)
		{
			for( int i = 0; i < 11; i++)
			{
				ExplAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture()
						,CGRect.make(xPos, yPos,Width,Height));
				xPos += Width+Gap;
			}
			
			this.setScale(0.7f);
			SoundManager.sharedDirector().PlayElectricExplosion();
		}
		else
		{
			assert false;
		}

		// Registers the animation so setDisplayFrame can find it by name.
		this.addAnimation(ExplAnimation);
	        
		this.setPosition(Posx,Posy);

	}
	
	
	
	public boolean IsBig()
	{
		return mType == EExplosionType.EBig ? true : false;
	}
	
	public void visitExplosion()
	{	
		// Calls 0, 2 and 4 show frames 0 to 2; after that the sprite keeps frame 2 and only fades.
		if( mType == EExplosionType.EHuge || mType == EExplosionType.EThunder )
		{
			if( frameCount > 5)
			{
				if( mType == EExplosionType.EHuge )
				{
					// Huge fades 10 per call from frameCount 11 to 31: 21 steps take full opacity
					// 255 down to 45, and call 31 also sets the flag.
					if( frameCount > 10)
						this.setOpacity(this.getOpacity()-10);
					if( frameCount > 30)
					{
						ToBeDeleted = true;
					}
				}
				else if( mType == EExplosionType.EThunder )
				{
					// Thunder fades 8 per call on calls 6 to 14 (255 to 183), flashes back to 255
					// at 15, then fades 12 per call, reaching 63 when it is flagged at 31.
					if( frameCount < 15 )
					{
						this.setOpacity(this.getOpacity()-8);
					}
					else if ( frameCount == 15)
					{
						this.setOpacity(255);						
					}
					else if ( frameCount > 15 )
					{
						this.setOpacity(this.getOpacity()-12);						
					}
					if( frameCount > 30)
					{
						ToBeDeleted = true;
					}
				}
				
				frameCount++;			
			}
			else
			{
				switch(frameCount)
				{
					case 0 :
					{
						this.setDisplayFrame("ExplAnimation",  0);
					}
					break;
					case 2 :
					{
						this.setDisplayFrame("ExplAnimation", 1); 
					}
					break;
					case 4 :
					{
						this.setDisplayFrame("ExplAnimation", 2); 
					}
					break;
				}
				frameCount++;			
			}
		}
		else if( mType == EExplosionType.ESmall )
		{
			// Small is flagged on call 6, and the counter keeps rising after that.
			if( frameCount > 5)
			{
				ToBeDeleted = true;
			}
			else
			{
				switch(frameCount)
				{
					case 0 :
					{
						this.setDisplayFrame("ExplAnimation",  0);
					}
					break;
					case 2 :
					{
						this.setDisplayFrame("ExplAnimation", 1); 
					}
					break;
					case 4 :
					{
						this.setDisplayFrame("ExplAnimation", 2); 
					}
					break;
				}
			}
			frameCount++;
		}
		else
		{
			// Medium, Big and Electric show frame n on call n for n from 0 to 10, matching the 11
			// frames added; adding frames also needs this threshold raised.
			if( frameCount > 10)
			{
				ToBeDeleted = true;
				frameCount++;
			}
			else
			{
				this.setDisplayFrame("ExplAnimation", frameCount);
				frameCount++;
			}
		}
	}
	
	
	@Override
    public void  cleanup() 
	{
		// Releases the base resources first, then drops the type reference.
		super.cleanup();
		mType = null;
    }
}
