// Stand-in for cocos2d-android's CCDirector: owns the running scene and runs the frame loop on the
// main thread's Handler (schedules, actions, then visit). Prints the scene as text instead of drawing.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector shared;

	/** The activity of the attached view. */
	public static Activity theApp;

	private View view;
	private CGSize winSize = CGSize.make(320, 480);
	private double animationInterval = 1.0 / 60;
	private CCScene runningScene;
	private boolean paused;

	private Handler handler;
	private long loopStart;
	private long lastFrame;
	private long frames;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			drawFrame();
		}
	};

	public static CCDirector sharedDirector() {
		if (shared == null) {
			shared = new CCDirector();
		}
		return shared;
	}

	public void attachInView(View view) {
		this.view = view;
		theApp = (Activity) view.getContext();
	}

	public Activity getActivity() {
		return theApp;
	}

	/** The logical screen; touches are scaled from the view's pixels to it. */
	public void setScreenSize(float width, float height) {
		winSize = CGSize.make(width, height);
	}

	public CGSize winSize() {
		return CGSize.make(winSize.width, winSize.height);
	}

	/** Nothing is drawn, so the orientation of the GL projection has no effect. */
	public void setLandscape(boolean landscape) {
	}

	/** Nothing is drawn, so there is no FPS counter to show. */
	public void setDisplayFPS(boolean display) {
	}

	/** Seconds between frames. */
	public void setAnimationInterval(double interval) {
		animationInterval = interval;
		if (runningScene != null && !paused) {
			startLoop();
		}
	}

	/** Makes the scene the running one (ending any scene still running) and starts the frame loop. */
	public void runWithScene(CCScene scene) {
		paused = false;
		replaceScene(scene);
		startLoop();
	}

	/** At once: the old scene gets onExit and cleanup, then the new one onEnter. */
	public void replaceScene(CCScene scene) {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = scene;
		scene.onEnter();
	}

	/** Stops the frame loop: no schedules, actions or visits until resume. */
	public void pause() {
		paused = true;
		stopLoop();
	}

	public void resume() {
		if (!paused) {
			return;
		}
		paused = false;
		if (runningScene != null) {
			startLoop();
		}
	}

	/** Stops the frame loop and ends the running scene. */
	public void end() {
		stopLoop();
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
			runningScene = null;
		}
	}

	/** View pixels (origin top left) to the logical screen (origin bottom left). */
	public CGPoint convertToGL(CGPoint viewPoint) {
		float w = 320;
		float h = 480;
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
			w = view.getWidth();
			h = view.getHeight();
		}
		return CGPoint.ccp(viewPoint.x * winSize.width / w, winSize.height - viewPoint.y * winSize.height / h);
	}

	/**
	 * Called by the view: down, move and up go to ccTouchesBegan, ccTouchesMoved and ccTouchesEnded
	 * of every touch-enabled layer of the running scene, topmost first.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (runningScene == null) {
			return false;
		}
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes);
		Collections.reverse(nodes);
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !node.isRunning_ || !((CCLayer) node).isTouchEnabled()) {
				continue;
			}
			CCLayer layer = (CCLayer) node;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				layer.ccTouchesEnded(event);
				break;
			}
		}
		return true;
	}

	/**
	 * The running scene as text, one line per visible node (invisible ones hide their subtree),
	 * indented two spaces per depth: kind, texture file and rect or label string, position, scale,
	 * opacity and tint, rotation and tag where set.
	 */
	public String dumpScene() {
		StringBuilder out = new StringBuilder();
		if (runningScene != null) {
			((CCNode) runningScene).dump(out, 0);
		}
		return out.toString();
	}

	private void startLoop() {
		stopLoop();
		handler = new Handler(Looper.getMainLooper());
		loopStart = SystemClock.uptimeMillis();
		lastFrame = loopStart;
		frames = 0;
		postNextFrame();
	}

	private void stopLoop() {
		if (handler != null) {
			handler.removeCallbacks(frame);
		}
	}

	/**
	 * Frame n is due at the whole millisecond reached n intervals after the loop started (at 1/60:
	 * 16, 33, 50, ... ms), so advancing the clock by n/60 s from the start runs exactly n frames.
	 */
	private void postNextFrame() {
		frames++;
		handler.postAtTime(frame, loopStart + (long) (frames * animationInterval * 1000 + 1e-6));
	}

	private void drawFrame() {
		postNextFrame();
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		List<CCNode> nodes = new ArrayList<CCNode>();
		((CCNode) runningScene).collect(nodes);
		for (CCNode node : nodes) {
			if (node.isRunning_) {
				node.tick(dt);
			}
		}
		runningScene.visit(null);
	}
}
