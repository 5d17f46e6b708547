// Stand-in for cocos2d-android's CCSpriteSheet: a node holding one texture whose children are the
// sprites cut from it.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture_;

	private CCSpriteSheet(CCTexture2D texture) {
		texture_ = texture;
	}

	/** The capacity is only a hint for the batch size and has no effect here. */
	public static CCSpriteSheet spriteSheet(String file, int capacity) {
		return new CCSpriteSheet(new CCTexture2D(file));
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	@Override
	protected String dumpHead() {
		return texture_.getFile();
	}
}
