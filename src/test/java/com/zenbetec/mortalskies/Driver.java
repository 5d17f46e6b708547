package com.zenbetec.mortalskies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the launcher activity under Robolectric and drives it with ./play's commands, one a line.
 * Touches are given in game coordinates (320x480, origin top left) and land on the game's view.
 */
public class Driver {
	private final ActivityController<activity> controller = Robolectric.buildActivity(activity.class);
	private long frames;
	private long downTime;

	public Driver start() {
		// The managers are process-wide; a new start must not see the last run's.
		for (Class<?> kind : new Class<?>[] { GameManager.class, SoundManager.class }) {
			try {
				java.lang.reflect.Field field = kind.getDeclaredField("_instance");
				field.setAccessible(true);
				field.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		controller.setup();
		return this;
	}

	public activity activity() {
		return controller.get();
	}

	/** Runs one command and returns what it prints; null for quit. */
	public String command(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "": return "";
		case "frames": frames(Integer.parseInt(w[1])); return "";
		case "tap": tap(f(w[1]), f(w[2])); return "";
		case "down": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); return "";
		case "move": touch(MotionEvent.ACTION_MOVE, f(w[1]), f(w[2])); return "";
		case "up": touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); return "";
		case "tilt": tilt(f(w[1]), f(w[2]), f(w[3])); return "";
		case "back": activity().onBackPressed(); frames(1); return "";
		case "pause": controller.pause(); return "";
		case "resume": controller.resume(); return "";
		case "screen": return screen();
		case "quit": return null;
		default: return "unknown command: " + line;
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** Advances the main looper by n frames of 1/60 s. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long before = frames * 1000 / 60;
			frames++;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * 1000 / 60 - before));
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void touch(int action, float x, float y) {
		View view = find(activity().getWindow().getDecorView(), CCGLSurfaceView.class);
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				x * view.getWidth() / 320f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tilt(float x, float y, float z) {
		SensorManager manager = (SensorManager) activity().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			// Robolectric's device has no sensors until one is added.
			sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
			shadowOf(manager).addSensor(sensor);
		}
		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] { x, y, z }).build());
	}

	/** The running scene as text, then the banner and any dialog or toast around it. */
	public String screen() {
		StringBuilder out = new StringBuilder(CCDirector.sharedDirector().dumpScene());
		View banner = find(activity().getWindow().getDecorView(), com.eldato.android.EldatoLayout.class);
		out.append("banner: ").append(banner == null ? "none" : banner.getWidth() + "x" + banner.getHeight()
				+ (((ViewGroup) banner).getChildCount() > 0 ? " with its router" : " empty")).append('\n');
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog:");
			text(dialog.getWindow().getDecorView(), out);
			out.append('\n');
		}
		if (ShadowToast.getLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		return out.toString();
	}

	private static void text(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(view instanceof Button ? " [" : " ").append(((TextView) view).getText())
					.append(view instanceof Button ? "]" : "");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static View find(View view, Class<?> kind) {
		if (kind.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), kind);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
