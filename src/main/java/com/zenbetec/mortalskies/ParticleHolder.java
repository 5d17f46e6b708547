package com.zenbetec.mortalskies;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * One smoke emitter of a scene's pool of four: an empty sprite holding the particle image as its
 * child, so its position, scale and visibility move the particle. Invisible means free.
 */
public class ParticleHolder extends CCSprite
{
	public static ParticleHolder sprite_2(String texture)
	{
		ParticleHolder Holder = new ParticleHolder();
		Holder.addChild(CCSprite.sprite(texture), 0);
		return Holder;
	}
	
	public void InitSmokeParticleHolder(CGPoint Pos, boolean Visible)
	{
		setPosition(Pos);
		setVisible(Visible);
	}
}
