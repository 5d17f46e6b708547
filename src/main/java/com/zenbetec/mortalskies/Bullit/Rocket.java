package com.zenbetec.mortalskies.Bullit;

import com.zenbetec.mortalskies.EMenuItem.ERocketType;
import com.zenbetec.mortalskies.GameManager;

import org.cocos2d.types.CGRect;

/**
 * A rocket; it can be shot down. The player's fly straight up and hit hard, the enemies' are slower.
 */
public class Rocket extends Bullit
{
	ERocketType mRocketType;
	
	public Rocket()
	{
	}
	
	public void InitRocket(float Posx, float Posy, ERocketType RocketT)
	{
		mRocketType = RocketT;
		if (RocketT == ERocketType.EPlayerRocket)
		{
			InitShot(Posx, Posy, CGRect.make(123, 0, 8, 20), 6, 60);
			SetDirection(180);
		}
		else
			InitShot(Posx, Posy, CGRect.make(133, 0, 8, 20), 3, 15 + GameManager.sharedDirector().DifficultyWeighted / 10);
		CanBeDestroyed = true;
	}
}
