// Stand-in for cocos2d-android's CCSequence: runs its actions one after another, each started when
// the one before finishes, and is done after the last.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int current;
	private boolean currentStarted;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(totalDuration(actions));
		this.actions = actions;
	}

	private static float totalDuration(CCFiniteTimeAction[] actions) {
		float d = 0;
		for (CCFiniteTimeAction a : actions) {
			d += a.getDuration();
		}
		return d;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		current = 0;
		currentStarted = false;
	}

	/** Time a finishing action does not use goes on to the next one in the same step. */
	@Override
	public void step(float dt) {
		elapsed += dt;
		while (current < actions.length) {
			CCFiniteTimeAction a = actions[current];
			if (!currentStarted) {
				a.start(target);
				currentStarted = true;
			}
			a.step(dt);
			if (!a.isDone()) {
				return;
			}
			dt = Math.max(0, a.getElapsed() - a.getDuration());
			current++;
			currentStarted = false;
		}
	}

	@Override
	public boolean isDone() {
		return current == actions.length;
	}

	@Override
	public CCSequence copy() {
		CCFiniteTimeAction[] copies = new CCFiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++) {
			copies[i] = actions[i].copy();
		}
		return new CCSequence(copies);
	}
}
