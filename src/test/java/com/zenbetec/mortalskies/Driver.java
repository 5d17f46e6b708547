package com.zenbetec.mortalskies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import adserver.AdServer;

import com.eldato.android.EldatoLayout;
import com.mj.config.AdSettings;
import com.mj.config2.Constants;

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
 * The banner's ads come from the ad server stand-in, which answers from the data file given to
 * start (by default -Dadserver.data, else stubs/server/ads.properties), and from the ad modules
 * of the folder given (by default -Dmodules, else none).
 */
public class Driver {
	static final AdServer adServer = new AdServer();
	private final ActivityController<activity> controller = Robolectric.buildActivity(activity.class);
	private long frames;
	private long downTime;

	public Driver start() {
		return start(System.getProperty("adserver.data", "stubs/server/ads.properties"), System.getProperty("modules"));
	}

	public Driver start(String adData) {
		return start(adData, null);
	}

	/**
	 * Starts with the ad server answering from adData and, when modules names a folder of ad
	 * modules (as stubs/modules), those modules in the device's plugin folder.
	 */
	public Driver start(String adData, String modules) {
		// A new start ends the last run's ads first.
		EldatoLayout.clean();
		awaitAds();
		adServer.load(adData);
		Constants.proxyUrl = adServer.url();
		install(modules);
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
		// Robolectric's window manager leaves the window hidden; a device shows it now.
		activity().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		return this;
	}

	/** Empties the device's plugin folder, then copies every file of the modules folder into it. */
	private static void install(String modules) {
		File plugins = new File(AdSettings.getInstance().getSharePath());
		plugins.mkdirs();
		try {
			for (File file : plugins.listFiles()) {
				Files.delete(file.toPath());
			}
			for (File file : modules == null ? new File[0] : new File(modules).listFiles()) {
				Files.copy(file.toPath(), new File(plugins, file.getName()).toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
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
		case "tap": if (w[1].equals("banner")) tapBanner(); else tap(f(w[1]), f(w[2])); return "";
		case "down": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); return "";
		case "move": touch(MotionEvent.ACTION_MOVE, f(w[1]), f(w[2])); return "";
		case "up": touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); return "";
		case "tilt": tilt(f(w[1]), f(w[2]), f(w[3])); return "";
		case "back": activity().onBackPressed(); frames(1); return "";
		case "pause": controller.pause(); return "";
		case "resume": controller.resume(); return "";
		case "button": button(w[1]); return "";
		case "screen": return screen();
		case "quit": return null;
		default: return "unknown command: " + line;
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	/** Advances the main looper by n frames of 1/60 s, each followed by the ad work it started. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long before = frames * 1000 / 60;
			frames++;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * 1000 / 60 - before));
			awaitAds();
		}
	}

	/**
	 * Waits in real time while the ad library's worker is busy (its AdTimeoutTask sleeps whole
	 * seconds), running the main looper's due messages that its work answers with.
	 */
	static void awaitAds() {
		ThreadPoolExecutor worker = (ThreadPoolExecutor) EldatoLayout.executor;
		while (worker.getActiveCount() > 0 || !worker.getQueue().isEmpty()) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void touch(int action, float x, float y) {
		View view = find(activity().getWindow().getDecorView(), CCGLSurfaceView.class);
		touch(view, action, x * view.getWidth() / 320f, y * view.getHeight() / 480f);
	}

	private void touch(View view, int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = SystemClock.uptimeMillis();
		}
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap on the middle of the banner, where its ad shows. */
	public void tapBanner() {
		View banner = find(activity().getWindow().getDecorView(), EldatoLayout.class);
		touch(banner, MotionEvent.ACTION_DOWN, banner.getWidth() / 2f, banner.getHeight() / 2f);
		touch(banner, MotionEvent.ACTION_UP, banner.getWidth() / 2f, banner.getHeight() / 2f);
		frames(1);
	}

	/** Presses the button with this text in the dialog that shows. */
	public void button(String text) {
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				v -> v instanceof Button && ((Button) v).getText().toString().equals(text)).performClick();
		frames(1);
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
		out.append("banner: ").append(banner == null ? "none" : banner.getWidth() + "x" + banner.getHeight() + ad(banner))
				.append('\n');
		List<String> got = adServer.received();
		got.removeIf(request -> !request.startsWith("report") && !request.startsWith("click"));
		for (String request : got.subList(Math.max(0, got.size() - 3), got.size())) {
			out.append("ad server got: ").append(request).append('\n');
		}
		Intent opened = shadowOf(activity()).peekNextStartedActivity();
		if (opened != null && opened.getData() != null) {
			out.append("opened: ").append(opened.getData()).append('\n');
		}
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

	/** The ad views in the banner's router: each one's kind and text. */
	private static String ad(View banner) {
		StringBuilder out = new StringBuilder();
		ViewGroup router = ((ViewGroup) banner).getChildCount() > 0 ? (ViewGroup) ((ViewGroup) banner).getChildAt(0) : null;
		for (int i = 0; router != null && i < router.getChildCount(); i++) {
			out.append(' ').append(router.getChildAt(i).getClass().getSimpleName()).append(':');
			text(router.getChildAt(i), out);
		}
		return out.length() > 0 ? out.toString() : " empty";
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

	static View find(View view, Class<?> kind) {
		return find(view, kind::isInstance);
	}

	private static View find(View view, Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
