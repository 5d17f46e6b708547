// Stand-in for cocos2d-android's CCScaleBy: multiplies its node's scale (x and y) by a factor over
// the duration, starting from the scale the node has when the action starts.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCIntervalAction {
	private final float scale;
	private float startX;
	private float startY;

	private CCScaleBy(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static CCScaleBy action(float duration, float scale) {
		return new CCScaleBy(duration, scale);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		startX = aTarget.getScaleX();
		startY = aTarget.getScaleY();
	}

	@Override
	public void update(float t) {
		target.setScaleX(startX + (startX * scale - startX) * t);
		target.setScaleY(startY + (startY * scale - startY) * t);
	}

	@Override
	public CCScaleBy copy() {
		return new CCScaleBy(duration, scale);
	}

	@Override
	public CCScaleBy reverse() {
		return new CCScaleBy(duration, 1 / scale);
	}
}
