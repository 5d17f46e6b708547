package com.mj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RelativeLayout;

import com.eldato.android.EldatoLayout;
import com.eldato.android.EldatoRouter;
import com.mj.config.AdSettings;
import com.mj.config.DexManager;
import com.mj.config2.Constants;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;
import com.mj.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad view that the router builds by reflection. It fetches its config from the ad server,
 * requests the ad of each ration in turn through the ration's adapter, and the adapters' views go
 * into the router, its container. Delays run on the main thread's handler; requests to the server
 * and the AdTimeoutTask that watches each ad request run one at a time on EldatoLayout.executor.
 * The server tells its requests apart by their status: Constants.zeroCode asks for the config,
 * oneCode reports a result, threeCode a click (twoCode is the exchange's).
 */
public class MjLayout extends RelativeLayout {
	public AdConfig config = new AdConfig();
	public WeakReference<Activity> activityRef;
	/** The container of the ad views: the router. */
	public WeakReference<RelativeLayout> layoutRef;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public Location lastLocation;
	public int adWidth, adHeight;
	public volatile boolean viewShown, screenOn, rotationPending;
	public volatile Ration currentRation;
	public volatile BaseAdapter currentAdapter;
	public final RationSelector rationSelector = new RationSelector();
	public String channelId = MjTargeting.getChannel().name();

	private String appKey;
	private MjInterface mjInterface;
	private final Runnable refreshTask = new LayoutRefreshTask(this);
	private final Runnable requestTask = new Runnable() {
		public void run() {
			requestAd();
		}
	};

	public MjLayout(Context context, AttributeSet attrs, RelativeLayout container) {
		super(context, attrs);
		start((Activity) context, readAppKey(context), container);
	}

	public MjLayout(Activity activity, String appKey, RelativeLayout container) {
		super(activity);
		start(activity, appKey, container);
	}

	private void start(Activity activity, String key, RelativeLayout container) {
		activityRef = new WeakReference<Activity>(activity);
		layoutRef = new WeakReference<RelativeLayout>(container);
		appKey = key;
		Constants.updateProxy(activity);
		DexManager.getInstance().refreshModules();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		adWidth = metrics.widthPixels;
		adHeight = (int) (50 * metrics.density);
		screenOn = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isInteractive();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
			}
		}, filter);
		fetchConfig(0);
	}

	private static String readAppKey(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? "" : metaData.getString("ELDATO_APPKEY", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public void setMjInterface(MjInterface listener) {
		mjInterface = listener;
	}

	/** A click that the router counted: reported for the current ration. */
	public void countClick() {
		report(Constants.threeCode, null, Constants.typeKey, currentType());
		if (mjInterface != null) {
			mjInterface.onClickAd();
		}
	}

	/** Forwarded by the router. A config fetch put off while hidden runs as soon as it shows. */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		viewShown = visibility == VISIBLE;
		if (viewShown && handler.hasCallbacks(refreshTask)) {
			post(refreshTask, 0);
		}
	}

	public void reportImpression(String code, String msg, int type) {
		report(Constants.oneCode, code, "msg", msg, Constants.typeKey, type);
	}

	public void reportRequest(String code, String msg) {
		reportImpression(code, msg, currentType());
	}

	/** The exchange's result, with the ids of the app and user that the ad promotes. */
	public void reportImpressionPair(String appId, String userId, String code, String msg) {
		report(Constants.oneCode, code, "msg", msg, Constants.typeKey, currentType(), "consumeAppid", appId,
				"consumeUserid", userId);
	}

	private int currentType() {
		Ration ration = currentRation;
		return ration == null ? -1 : ration.type;
	}

	/**
	 * Sends a report or a click to the ad server. A result of "1" or "0" also tells the
	 * AdTimeoutTask watching the request that the ad loaded (load count 1) or failed (-1); "1" is
	 * an impression for the host's listener.
	 */
	private void report(String status, String code, Object... fields) {
		if (Constants.successCode.equals(code)) {
			AdSettings.getInstance().setLoadCount(1);
			if (mjInterface != null) {
				mjInterface.onImpressionAd();
			}
		} else if (Constants.zeroCode.equals(code)) {
			AdSettings.getInstance().setLoadCount(-1);
		}
		final JSONObject request = request(status, fields);
		EldatoLayout.executor.execute(new Runnable() {
			public void run() {
				try {
					CommonUtil.post(request.put("code", code));
				} catch (Exception e) {
					Log.w(Constants.sdkVersionName, "report: " + e);
				}
			}
		});
	}

	/** A request in the ad server's envelope: its status code, the app key and the fields. */
	private JSONObject request(String status, Object... fields) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status).put("k", appKey);
			for (int i = 0; i < fields.length; i += 2) {
				json.put((String) fields[i], fields[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json;
	}

	/** Posts the next ad request, unless clean() stopped the ads. */
	public void scheduleAdRequest(final long delayMs) {
		// Through the worker, so the AdTimeoutTask that asks for the request has reset the load
		// state before the request starts.
		EldatoLayout.executor.execute(new Runnable() {
			public void run() {
				post(requestTask, delayMs);
			}
		});
	}

	/** Refetches the config after the delay, then requests the next round of ads. */
	public void fetchConfig(long delayMs) {
		post(refreshTask, delayMs);
	}

	private void post(Runnable task, long delayMs) {
		if (EldatoRouter.shutDown) {
			return;
		}
		handler.removeCallbacks(task);
		handler.postDelayed(task, delayMs);
	}

	/** An ad has loaded: it stays, and no retry is pending. */
	public void showDefaultNoRetry() {
		rotationPending = false;
		handler.removeCallbacks(requestTask);
	}

	/**
	 * The rotation tick: fetches the config and requests the next ad, unless auto refresh is off
	 * and an ad is shown. While the view is hidden or the screen is off it is put off.
	 */
	public void handleRefresh() {
		if (EldatoRouter.shutDown || currentRation != null && !AdSettings.getInstance().isAutoRefresh()) {
			return;
		}
		if (!viewShown || !screenOn) {
			fetchConfig(AdSettings.getInstance().getTimeout());
			return;
		}
		rotationPending = currentRation != null;
		EldatoLayout.executor.execute(new Runnable() {
			public void run() {
				loadConfig();
				scheduleAdRequest(0);
			}
		});
	}

	/**
	 * Reads the config answer: the AdConfig fields, AdSettings' timeout and auto refresh, the
	 * rations, and an update offer, which is prompted when it is new.
	 */
	private void loadConfig() {
		try {
			JSONObject answer = CommonUtil.post(request(Constants.zeroCode));
			JSONObject fields = answer.getJSONObject("config");
			AdConfig newConfig = new AdConfig();
			fill(newConfig, fields);
			AdSettings settings = AdSettings.getInstance();
			settings.setTimeout(fields.optInt("timeout", settings.getTimeout()));
			settings.setAutoRefresh(fields.optInt("autoRefresh", 1));
			List<Ration> rations = new ArrayList<Ration>();
			JSONArray list = answer.getJSONArray("rations");
			for (int i = 0; i < list.length(); i++) {
				Ration ration = new Ration();
				fill(ration, list.getJSONObject(i));
				rations.add(ration);
			}
			String offered = config.updateMessage;
			config = newConfig;
			rationSelector.setRations(rations);
			if (newConfig.updateMessage != null && !newConfig.updateMessage.equals(offered)) {
				handler.post(new UpdateDialogTask(this));
			}
		} catch (Exception e) {
			Log.w(Constants.sdkVersionName, "config: " + e);
		}
	}

	/** Sets each public field of target that json names. */
	private static void fill(Object target, JSONObject json) throws JSONException, IllegalAccessException {
		for (Field field : target.getClass().getFields()) {
			String name = field.getName();
			if (!json.has(name)) {
				continue;
			}
			if (field.getType() == int.class) {
				field.setInt(target, json.getInt(name));
			} else if (field.getType() == boolean.class) {
				field.setBoolean(target, json.getBoolean(name));
			} else {
				field.set(target, json.getString(name));
			}
		}
	}

	/** Runs on the main thread: asks the next ration's adapter for its ad and starts the watch. */
	private void requestAd() {
		if (EldatoRouter.shutDown) {
			return;
		}
		currentRation = rationSelector.next();
		if (currentRation == null) {
			fetchConfig(AdSettings.getInstance().getTimeout());
			return;
		}
		try {
			currentAdapter = new AdapterFactory().getAdapter(this, currentRation);
			if (mjInterface != null) {
				mjInterface.onRequestAd();
			}
			if (currentAdapter == null) {
				throw new ClassNotFoundException("no adapter for type " + currentRation.type);
			}
			currentAdapter.request();
		} catch (Exception e) {
			// The AdTimeoutTask reports the failed request and moves on to the next ration.
			Log.w(Constants.sdkVersionName, "request " + currentRation.name + ": " + e);
			AdSettings.getInstance().setCacheEnabled(true);
		}
		EldatoLayout.executor.execute(new AdTimeoutTask(this, this));
	}
}
