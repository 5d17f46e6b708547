// Stand-in for cocos2d-android's CCNode: the node tree (children by z, then insertion), transform
// values, running actions and schedules by method name. Nothing is drawn.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;

public class CCNode {
	private static final int NO_TAG = -1;

	/** setPosition replaces this object, so a reference kept earlier keeps the old position. */
	protected CGPoint position_ = CGPoint.ccp(0, 0);
	protected float scaleX_ = 1;
	protected float scaleY_ = 1;
	private float rotation_;
	private boolean visible_ = true;
	private int zOrder_;
	private int tag_ = NO_TAG;
	private CCNode parent_;
	private final List<CCNode> children_ = new ArrayList<CCNode>();
	boolean isRunning_;
	private final List<CCAction> actions_ = new ArrayList<CCAction>();
	private final Map<String, Timer> timers_ = new LinkedHashMap<String, Timer>();

	private static class Timer {
		final Method method;
		final float interval;
		float elapsed;

		Timer(Method method, float interval) {
			this.method = method;
			this.interval = interval;
		}
	}

	public void addChild(CCNode child) {
		addChild(child, 0, NO_TAG);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, NO_TAG);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder_ > z) {
			i--;
		}
		children_.add(i, child);
		if (isRunning_) {
			child.onEnter();
		}
	}

	/** Takes the child out of this node; with cleanup its actions and schedules stop too. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (!children_.remove(child)) {
			return;
		}
		if (child.isRunning_) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		child.parent_ = null;
	}

	public CCNode getChild(int tag) {
		for (CCNode child : children_) {
			if (child.tag_ == tag) {
				return child;
			}
		}
		return null;
	}

	public CCNode getParent() {
		return parent_;
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public CGPoint getPosition() {
		return position_;
	}

	public void setScale(float scale) {
		scaleX_ = scale;
		scaleY_ = scale;
	}

	public void setScaleX(float scaleX) {
		scaleX_ = scaleX;
	}

	public void setScaleY(float scaleY) {
		scaleY_ = scaleY;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public float getScaleY() {
		return scaleY_;
	}

	/** Degrees, clockwise. */
	public void setRotation(float rotation) {
		rotation_ = rotation;
	}

	public float getRotation() {
		return rotation_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	/** Starts the action now; the director steps it every frame until it is done. */
	public CCAction runAction(CCAction action) {
		actions_.add(action);
		action.start(this);
		return action;
	}

	public void stopAllActions() {
		actions_.clear();
	}

	/** Calls the public method {@code selector(float dt)} every {@code interval} seconds while the node is in the running scene. */
	public void schedule(String selector, float interval) {
		try {
			timers_.put(selector, new Timer(getClass().getMethod(selector, float.class), interval));
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

	public void unschedule(String selector) {
		timers_.remove(selector);
	}

	/** Stops actions and schedules of this node and all its children. */
	public void cleanup() {
		stopAllActions();
		timers_.clear();
		for (CCNode child : new ArrayList<CCNode>(children_)) {
			child.cleanup();
		}
	}

	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_)) {
			child.onEnter();
		}
	}

	public void onExit() {
		for (CCNode child : new ArrayList<CCNode>(children_)) {
			child.onExit();
		}
		isRunning_ = false;
	}

	/** Called once per frame on the running scene; visits the visible children in z order. */
	public void visit(GL10 gl) {
		for (CCNode child : new ArrayList<CCNode>(children_)) {
			if (child.visible_) {
				child.visit(gl);
			}
		}
	}

	/** Adds this node and its descendants, parents first and children in z order. */
	void collect(List<CCNode> out) {
		out.add(this);
		for (CCNode child : children_) {
			child.collect(out);
		}
	}

	/** One frame of schedules, then actions. */
	void tick(float dt) {
		for (Map.Entry<String, Timer> entry : new ArrayList<Map.Entry<String, Timer>>(timers_.entrySet())) {
			Timer t = entry.getValue();
			if (timers_.get(entry.getKey()) != t) {
				continue;
			}
			t.elapsed += dt;
			// Half a millisecond of slack for the float sum of millisecond frame times.
			if (t.elapsed >= t.interval - 0.0005f) {
				float elapsed = t.elapsed;
				t.elapsed = 0;
				try {
					t.method.invoke(this, elapsed);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (CCAction action : new ArrayList<CCAction>(actions_)) {
			if (!actions_.contains(action)) {
				continue;
			}
			action.step(dt);
			if (action.isDone()) {
				actions_.remove(action);
			}
		}
	}

	/** Appends one line per visible node of this subtree, indented two spaces per depth. */
	void dump(StringBuilder out, int depth) {
		if (!visible_) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		out.append(getClass().getSimpleName());
		String head = dumpHead();
		if (!head.isEmpty()) {
			out.append(' ').append(head);
		}
		out.append(" pos=(").append(num(position_.x)).append(',').append(num(position_.y)).append(')');
		if (scaleX_ == scaleY_) {
			out.append(" scale=").append(num(scaleX_));
		} else {
			out.append(" scale=(").append(num(scaleX_)).append(',').append(num(scaleY_)).append(')');
		}
		String tail = dumpTail();
		if (!tail.isEmpty()) {
			out.append(' ').append(tail);
		}
		if (rotation_ != 0) {
			out.append(" rot=").append(num(rotation_));
		}
		if (tag_ != NO_TAG) {
			out.append(" tag=").append(tag_);
		}
		out.append('\n');
		for (CCNode child : children_) {
			child.dump(out, depth + 1);
		}
	}

	/** Text shown after the kind in the scene dump (texture, rect, string). */
	protected String dumpHead() {
		return "";
	}

	/** Text shown after the scale in the scene dump (opacity, colour). */
	protected String dumpTail() {
		return "";
	}

	/** Whole numbers without decimals, others with at most two. */
	protected static String num(float v) {
		if (v == (int) v) {
			return Integer.toString((int) v);
		}
		String s = String.format(Locale.ROOT, "%.2f", v);
		s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		return s.equals("-0") ? "0" : s;
	}
}
