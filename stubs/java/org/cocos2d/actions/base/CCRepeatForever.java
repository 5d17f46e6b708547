// Stand-in for cocos2d-android's CCRepeatForever: restarts its action each time it finishes,
// carrying over the time left in that frame; never done.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	private CCRepeatForever(CCIntervalAction action) {
		other = action;
	}

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float over = other.getElapsed() - other.getDuration();
			other.start(target);
			other.step(Math.max(0, over));
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
