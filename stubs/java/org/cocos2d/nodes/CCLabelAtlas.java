// Stand-in for cocos2d-android's CCLabelAtlas: a string drawn from a character map image of
// itemWidth x itemHeight cells, character c taking cell c - startChar. Placed by its bottom left.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCLabelAtlas extends CCNode {
	private final CCTexture2D texture_;
	private String string_;

	private CCLabelAtlas(String text, CCTexture2D texture) {
		string_ = text;
		texture_ = texture;
	}

	/** Only the string and the map file are kept: with nothing drawn, the cell layout has no effect. */
	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, new CCTexture2D(charMapFile));
	}

	public void setString(String text) {
		string_ = text;
	}

	@Override
	protected String dumpHead() {
		return texture_.getFile() + " \"" + string_ + "\"";
	}
}
