// Stand-in for cocos2d-android's CCFadeOut: takes its sprite's opacity from 255 to 0 over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCSprite;

public class CCFadeOut extends CCIntervalAction {

	private CCFadeOut(float duration) {
		super(duration);
	}

	public static CCFadeOut action(float duration) {
		return new CCFadeOut(duration);
	}

	@Override
	public void update(float t) {
		((CCSprite) target).setOpacity((int) (255 * (1 - t)));
	}

	@Override
	public CCFadeOut copy() {
		return new CCFadeOut(duration);
	}
}
