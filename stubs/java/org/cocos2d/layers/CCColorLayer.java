// Stand-in for cocos2d-android's CCColorLayer: a layer filling width x height from its position
// (bottom left) with one RGBA colour.
package org.cocos2d.layers;

import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	private final ccColor4B color_;
	private final float width_;
	private final float height_;

	private CCColorLayer(ccColor4B color, float width, float height) {
		color_ = color;
		width_ = width;
		height_ = height;
	}

	public static CCColorLayer node(ccColor4B color, float width, float height) {
		return new CCColorLayer(color, width, height);
	}

	@Override
	protected String dumpHead() {
		return "color=(" + color_.r + "," + color_.g + "," + color_.b + "," + color_.a + ") size=("
			+ num(width_) + "," + num(height_) + ")";
	}
}
