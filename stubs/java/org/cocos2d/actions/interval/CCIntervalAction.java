// Stand-in for cocos2d-android's CCIntervalAction: a finite action spread over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;

public abstract class CCIntervalAction extends CCFiniteTimeAction {

	protected CCIntervalAction(float duration) {
		super(duration);
	}

	@Override
	public abstract CCIntervalAction copy();

	/** A new action undoing this one; only the actions the game reverses provide it. */
	public CCIntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + ".reverse");
	}
}
