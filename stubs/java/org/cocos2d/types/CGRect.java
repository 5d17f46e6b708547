// Stand-in for cocos2d-android's CGRect: an origin (bottom left in scene space, top left in a
// texture) and a size.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	private CGRect(float x, float y, float w, float h) {
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	public void set(float x, float y, float w, float h) {
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	/** Left and bottom edges are inside, right and top edges are not. */
	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= r.origin.x && p.x < r.origin.x + r.size.width
			&& p.y >= r.origin.y && p.y < r.origin.y + r.size.height;
	}
}
