package com.zenbetec.mortalskies;

import org.cocos2d.nodes.CCSprite;

/**
 * A bomb of the carpet-bomb bonus.
 */
public class CarpetBomb extends CCSprite
{
}
