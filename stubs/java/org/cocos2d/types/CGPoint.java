// Stand-in for cocos2d-android's CGPoint: a point in the 320x480 logical space, origin bottom left.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	private CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint ccp(float x, float y) {
		return new CGPoint(x, y);
	}

	public static CGPoint make(float x, float y) {
		return new CGPoint(x, y);
	}
}
