// Stand-in for cocos2d-android's CCFadeIn: takes its sprite's opacity from 0 to 255 over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeIn extends CCIntervalAction {

	private CCFadeIn(float duration) {
		super(duration);
	}

	public static CCFadeIn action(float duration) {
		return new CCFadeIn(duration);
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * t));
	}

	@Override
	public CCFadeIn copy() {
		return new CCFadeIn(duration);
	}
}
