// Stand-in for cocos2d-android's CCFiniteTimeAction: an action lasting a fixed duration; each step
// passes the fraction done (0 to 1) to update.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;
	protected float elapsed;

	protected CCFiniteTimeAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		update(isDone() ? 1 : elapsed / duration);
	}

	/**
	 * Frame times come from a millisecond clock; the half millisecond of slack absorbs the float
	 * rounding of their sum, so a 1 s action ends on the frame at 1000 ms.
	 */
	@Override
	public boolean isDone() {
		return elapsed >= duration - 0.0005f;
	}

	public void update(float t) {
	}

	public float getDuration() {
		return duration;
	}

	/** Seconds stepped since start; past the duration on the step that finished it. */
	public float getElapsed() {
		return elapsed;
	}

	/** A fresh action with the same settings, not started. */
	public abstract CCFiniteTimeAction copy();
}
