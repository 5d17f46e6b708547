// Stand-in for cocos2d-android's ccColor3B: an RGB tint, 0-255 per channel.
package org.cocos2d.types;

public class ccColor3B {
	public static final ccColor3B ccWHITE = new ccColor3B(255, 255, 255);
	/** The hit tint of enemies: a greyed orange. */
	public static final ccColor3B ccGRAYORANGE = new ccColor3B(230, 160, 100);

	public int r;
	public int g;
	public int b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
