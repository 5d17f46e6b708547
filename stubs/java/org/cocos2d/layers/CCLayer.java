// Stand-in for cocos2d-android's CCLayer: a node that, while touch is enabled, receives the
// director's touches (subclasses override the handlers).
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled_;

	protected CCLayer() {
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled_;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
