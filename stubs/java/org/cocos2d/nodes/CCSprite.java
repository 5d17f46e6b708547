// Stand-in for cocos2d-android's CCSprite: keeps its texture file, the displayed rect of it,
// opacity, tint and flip, and its named animations. Nothing is drawn.
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	private CCTexture2D texture_;
	private CGRect rect_ = CGRect.make(0, 0, 0, 0);
	private int opacity_ = 255;
	private ccColor3B color_ = ccColor3B.ccWHITE;
	private boolean flipX_;
	private final Map<String, CCAnimation> animations_ = new HashMap<String, CCAnimation>();

	public CCSprite() {
	}

	/** A sprite showing the whole image from the assets. */
	public static CCSprite sprite(String file) {
		CCTexture2D texture = new CCTexture2D(file);
		CCSprite sprite = new CCSprite();
		sprite.init(texture, CGRect.make(0, 0, texture.getWidth(), texture.getHeight()));
		return sprite;
	}

	/** A sprite showing part of the sheet's texture; it still has to be added to the sheet. */
	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		CCSprite sprite = new CCSprite();
		sprite.init(sheet.getTexture(), rect);
		sprite.useSpriteSheetRender(sheet);
		return sprite;
	}

	/** Sets texture and a copy of the rect; position, scale and visibility stay as they are. */
	public void init(CCTexture2D texture, CGRect rect) {
		show(texture, rect);
	}

	/** On a device the sprite then draws through the sheet it is added to; nothing to keep here. */
	public void useSpriteSheetRender(CCSpriteSheet sheet) {
	}

	public void addAnimation(CCAnimation animation) {
		animations_.put(animation.name, animation);
	}

	/** Shows frame {@code frameIndex} of the animation added under {@code animName}. */
	public void setDisplayFrame(String animName, int frameIndex) {
		setDisplayFrame(animations_.get(animName), frameIndex);
	}

	public void setDisplayFrame(CCAnimation animation, int frameIndex) {
		show(animation.textures.get(frameIndex), animation.rects.get(frameIndex));
	}

	private void show(CCTexture2D texture, CGRect rect) {
		texture_ = texture;
		rect_ = CGRect.make(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
	}

	/** The last argument (rotated in the atlas) has no effect here. */
	public void setTextureRect(float x, float y, float w, float h, boolean rotated) {
		rect_.set(x, y, w, h);
	}

	/** The size of the shown rect, before scaling. */
	public CGSize getContentSize() {
		return CGSize.make(rect_.size.width, rect_.size.height);
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	public int getOpacity() {
		return opacity_;
	}

	public void setColor(ccColor3B color) {
		color_ = color;
	}

	public void setFlipX(boolean flipX) {
		flipX_ = flipX;
	}

	@Override
	protected String dumpHead() {
		if (texture_ == null) {
			return "";
		}
		return texture_.getFile() + " rect=(" + num(rect_.origin.x) + "," + num(rect_.origin.y) + ","
			+ num(rect_.size.width) + "," + num(rect_.size.height) + ")";
	}

	@Override
	protected String dumpTail() {
		String s = "opacity=" + opacity_;
		if (color_.r != 255 || color_.g != 255 || color_.b != 255) {
			s += " color=(" + color_.r + "," + color_.g + "," + color_.b + ")";
		}
		if (flipX_) {
			s += " flipX";
		}
		return s;
	}
}
