package com.zenbetec.mortalskies.EMenuItem;

import org.cocos2d.nodes.CCSprite;

/**
 * The screen-clearing bomb of the EBonusBomb bonus.
 */
public class MegaBomb extends CCSprite
{
	public MegaBomb(float Posx, float Posy)
	{
		setPosition(Posx, Posy);
	}
}
