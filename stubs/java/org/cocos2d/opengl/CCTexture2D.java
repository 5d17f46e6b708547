// Stand-in for cocos2d-android's CCTexture2D: no GL texture, only the asset's name and pixel size.
// The image is read from the app's assets, so a missing file fails as it does on a device.
package org.cocos2d.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

public class CCTexture2D {
	private final String file;
	private final int width;
	private final int height;

	public CCTexture2D(String file) {
		this.file = file;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.theApp.getAssets().open(file)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		width = bounds.outWidth;
		height = bounds.outHeight;
	}

	public String getFile() {
		return file;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
