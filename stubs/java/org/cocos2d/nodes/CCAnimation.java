// Stand-in for cocos2d-android's CCAnimation: a named list of frames (texture and rect) shown
// one after the other, each for the same delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCAnimation {
	final String name;
	private final float delay;
	final List<CCTexture2D> textures = new ArrayList<CCTexture2D>();
	final List<CGRect> rects = new ArrayList<CGRect>();

	private CCAnimation(String name, float delay) {
		this.name = name;
		this.delay = delay;
	}

	public static CCAnimation animation(String name, float delay) {
		return new CCAnimation(name, delay);
	}

	/** Keeps a copy of the rect. */
	public void addFrame(CCTexture2D texture, CGRect rect) {
		textures.add(texture);
		rects.add(CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height));
	}

	public float getDelay() {
		return delay;
	}

	public int getFrameCount() {
		return rects.size();
	}
}
