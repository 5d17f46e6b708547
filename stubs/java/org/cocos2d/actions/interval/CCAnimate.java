// Stand-in for cocos2d-android's CCAnimate: shows an animation's frames on its sprite, each for the
// animation's delay, and stays on the last frame.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;

	private CCAnimate(CCAnimation animation) {
		super(animation.getFrameCount() * animation.getDelay());
		this.animation = animation;
	}

	public static CCAnimate action(CCAnimation animation) {
		return new CCAnimate(animation);
	}

	@Override
	public void update(float t) {
		int n = animation.getFrameCount();
		((CCSprite) target).setDisplayFrame(animation, Math.min(n - 1, (int) (t * n)));
	}

	@Override
	public CCAnimate copy() {
		return new CCAnimate(animation);
	}
}
