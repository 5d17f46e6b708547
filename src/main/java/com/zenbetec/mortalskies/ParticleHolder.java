package com.zenbetec.mortalskies;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * One smoke emitter of a scene's pool of four: an empty sprite holding the particle image as its
 * child, so its position, scale and visibility move the particle. Invisible means free.
 */
public class ParticleHolder extends CCSprite
{
	public static ParticleHolder sprite(String texture)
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
	
	/**
	 * Keeps a smoke particle of the scene's pool on a damaged plane at Pos, and frees it once the
	 * plane is no longer damaged. Returns the particle now held, null when none is (all may be busy).
	 */
	public static ParticleHolder Smoke(ParticleHolder Held, boolean Damaged, CGPoint Pos)
	{
		if (Damaged && Held == null)
			Held = GameManager.sharedDirector().getFreeSmokeParticle();
		if (Held == null)
			return null;
		if (!Damaged)
		{
			Held.setVisible(false);
			return null;
		}
		Held.setPosition(Pos);
		return Held;
	}
}
