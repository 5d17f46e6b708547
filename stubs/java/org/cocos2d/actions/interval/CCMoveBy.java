// Stand-in for cocos2d-android's CCMoveBy: moves its node by a delta over the duration. Each step
// adds its share of the delta to the current position, so a zero delta leaves the node alone.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCIntervalAction {
	private final CGPoint delta;
	private float lastT;

	private CCMoveBy(float duration, CGPoint delta) {
		super(duration);
		this.delta = CGPoint.ccp(delta.x, delta.y);
	}

	public static CCMoveBy action(float duration, CGPoint delta) {
		return new CCMoveBy(duration, delta);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		lastT = 0;
	}

	@Override
	public void update(float t) {
		CGPoint p = target.getPosition();
		target.setPosition(p.x + delta.x * (t - lastT), p.y + delta.y * (t - lastT));
		lastT = t;
	}

	@Override
	public CCMoveBy copy() {
		return new CCMoveBy(duration, delta);
	}
}
