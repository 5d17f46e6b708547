/*
 * Plugin-side view that builds the ad view from a parsed API configuration. onStart attaches the
 * router to the host layout and reads the click interval and app key. It then parses the current
 * version entry's properties file, or the built-in text if that fails. ReflectFactory then
 * constructs the ad view and a proxy listener backed by RouterProxyHandler, and the proxy is
 * injected through the configured setter. After start, touch-up events are throttled into
 * countClick calls and visibility changes are forwarded to the ad view, both by reflection.
 */
package com.eldato.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mj.config2.Constants;
import com.eldato.android.config.ApiEntry;
import com.eldato.android.config.ApiGroup;
import com.eldato.android.config.ConfigParser;
import com.eldato.android.config.Configuration;
import com.eldato.android.config.DexEntry;
import com.eldato.android.config.PluginDexManager;
import com.eldato.android.config.ReflectFactory;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class EldatoRouter extends RelativeLayout{
	
	/**
	 * Written through reflection by EldatoLayout.clean and reset to false by onStart.
	 */
	public static boolean shutDown = false;
	
	/**
	 * Set by onStart before readAppKey runs; readAppKey relies on it.
	 */
	private Context context;
	private String appKey;
	/**
	 * Shared by all routers; createInstance is static, so this instance only serves as a handle.
	 */
	protected static ReflectFactory factory = new ReflectFactory();
	/**
	 * Read by RouterProxyHandler on each callback; null until setListener is called.
	 */
	public EldatoListener listener;
	WeakReference layoutRef;
    Configuration configuration;
    /**
     * Built by ReflectFactory in onStart. It stays null when the constructor entry is missing or
     * construction fails, and the touch and visibility handlers check for that.
     */
    Object adView;
    /**
     * Time in milliseconds of the last ACTION_UP, updated on every up event, not only on counted
     * ones.
     */
    private long lastClickTime = 0;
    public ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * Minimum gap between counted clicks; onStart overwrites it from shared preferences, with 2000
     * as the default.
     */
    private int clickIntervalMs = 2000;
	
	/**
	 * Only builds the view; onStart must run before the router does any work.
	 */
	public EldatoRouter(Context context) {
		super(context);
	}
	
	/**
	 * Reads ELDATO_APPKEY from application meta-data. Returns "" if the package is not found, or
	 * there is no meta-data bundle or no such entry.
	 */
	private String readAppKey() {
		String appKey = "";
		ApplicationInfo appInfo = null;
		String packageName = context.getPackageName();

		PackageManager packMgmr = context.getPackageManager();
		try {
			appInfo = packMgmr.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			// get returns an Object, so a numeric meta-data value also becomes a string through
			// toString.
			if (metaData != null && metaData.get("ELDATO_APPKEY") != null) {
				appKey = metaData.get("ELDATO_APPKEY").toString();
			}
		} catch (NameNotFoundException e) {
			appKey = "";
			Log.w("SampleSDK","Sample SDK getSDKKey Exception:" + e.getMessage());
		}

		return appKey;
	}
	
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
    	// A click is counted only when the gap since the previous up exceeds clickIntervalMs. With
    	// a 2000 ms interval, ups at 10000, 11500 and 14000 ms count the first and third: 1500 is
    	// too short, 2500 is enough. Because lastClickTime moves on every up, steady taps under
    	// 2000 ms apart are never counted.
    	if(ev.getAction() == MotionEvent.ACTION_UP){
    		if(adView == null){
    			return false;
    		}
    		Long now = new Date().getTime();
    		if(now - lastClickTime > clickIntervalMs){
	    		try {
	    			adView.getClass().getDeclaredMethod("countClick").invoke(adView);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    		lastClickTime = now;
    	}
    	// Returns the parent's decision, so counting never steals the gesture from child views.
    	return super.onInterceptTouchEvent(ev);
    }
    
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		if (adView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void onStart(final Context context, final AttributeSet attrs, final String key, final RelativeLayout layout, ClassLoader classLoader) {
		// Reset so that a clean from an earlier session does not carry over to this one.
		shutDown = false;
		// Registers the loader EldatoLayout passed in, so later getPathClassLoader calls in this
		// class resolve plugin classes.
		PluginDexManager.getInstance().setPathClassLoader(classLoader);
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.sdkConfigKey, Context.MODE_PRIVATE);
    	clickIntervalMs = sharedPreferences.getInt(Constants.clickTimeRangeKey, 2000);
    	
		this.context = context;
		// 获取AppKey
		if (key != null) {
			appKey = key;
		} else {
			appKey = readAppKey();
		}
		
		// Only a weak reference is kept to the host layout. The router becomes its child, so the
		// layout holds the router and not the other way round.
		layoutRef = new WeakReference(layout);
		((RelativeLayout) layoutRef.get()).addView(this);
		
		// ------------------------------------------------------------------------------------

		PluginDexManager.getInstance().loadEntries(this.context);

		// Element 1 of the version entries supplies the properties path for this run.
		DexEntry currentEntry = (DexEntry) PluginDexManager.getInstance().getVersionEntries().get(1);

		// ConfigParser catches its own errors, so this fallback runs when the file cannot be
		// opened, including a missing entry or path.
		try {
			// 尝试读取配置文件
			configuration = ConfigParser.parse(new FileInputStream(currentEntry.getPropertiesPath()));
		} catch (Exception e) {
			// 默认的配置文件读取内置字符串
			configuration = ConfigParser.parse(new ByteArrayInputStream(apiConfigText.getBytes()));
		}
		
		
		// ------------------------------------------------------------------------------------

		// 构造器，有布局文件则使用RelativeLayout + AttributeSet
		Map<Integer, Object> initParams = new HashMap<Integer, Object>();
		// The initParams keys match the "&index" numbers in the configuration. 100 and 101 are the
		// context and attrs for XML, and 103 and 104 the context and app key for code. 102 is this
		// router in both cases, and 10 is the invocation handler for the proxy.
		ApiGroup eldatoGroup;
		
		// Non-null attrs means the host layout came from XML, so the XML constructor entry is
		// used.
		if (attrs != null) {
			initParams.put(100, this.context);
			initParams.put(101, attrs);
			eldatoGroup = (ApiGroup) configuration.getApiConfigs().get("mj.AdView.constructor.xml");
		} else {
			initParams.put(103, this.context);
			initParams.put(104, appKey);
			eldatoGroup = (ApiGroup) configuration.getApiConfigs().get("mj.AdView.constructor.code");
		}
		initParams.put(102, this);
		if(eldatoGroup != null && eldatoGroup.getEntries().get(0) != null){
			try {
				adView = factory.createInstance(PluginDexManager.getInstance().getPathClassLoader(), (ApiEntry) eldatoGroup.getEntries().get(0), initParams, null);
				EldatoTracking.setMjInstance(adView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// ------------------------------------------------------------------------------------

		// 监听器
		ApiGroup listenerGroup = (ApiGroup) configuration.getApiConfigs().get("mj.AdView.AdViewListener");
		// Without a listener entry the ad view is left without a listener, and onStart ends here.
		if (listenerGroup == null)
			return;
		try {
			if (listenerGroup.getEntries().get(0) == null)
				return;
			// The proxy class's public constructor takes one InvocationHandler, so key 10 feeds
			// RouterProxyHandler into it.
			initParams.put(10, new RouterProxyHandler(this));
			Object proxyListener = factory.createInstance(PluginDexManager.getInstance().getPathClassLoader(), (ApiEntry) listenerGroup.getEntries().get(0), initParams,"proxy");

			ApiGroup injectGroup = (ApiGroup) configuration.getApiConfigs().get("mj.AdView.setAdViewListener");
			if (injectGroup != null && injectGroup.getEntries().get(0) != null) {
				// 通过反射把代理监听器设置到广告实例上，没有实例时新建一个，新建失败则以类本身调用
				ClassLoader injectLoader = PluginDexManager.getInstance().getPathClassLoader();
				ApiEntry injectEntry = (ApiEntry) injectGroup.getEntries().get(0);
				Object target = adView;
				String listenerClassName = ((ApiEntry) listenerGroup.getEntries().get(0)).getClassName();
				Class targetClass = injectLoader.loadClass(injectEntry.getClassName());
				injectEntry.getParameters();
				Class listenerClass = injectLoader.loadClass(listenerClassName);
				// With no ad view, a no-arg instance of the setter's class is tried. If that
				// fails, the Class object itself becomes the target, which Method.invoke ignores
				// when the setter is static.
				if (target == null) {
					try {
						target = targetClass.newInstance();
					} catch (Exception ex) {
						target = targetClass;
					}
				}
				// getMethod finds only a public method with that name taking exactly the listener
				// type.
				targetClass.getMethod(injectEntry.getMethodName(), listenerClass).invoke(target, proxyListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The ad view is told first and the parent handler still always runs; a reflection failure is
	 * printed and does not stop the super call.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if(adView == null){
			super.onWindowVisibilityChanged(visibility);
			return;
		}
		try {
			adView.getClass().getDeclaredMethod("onWindowVisibilityChanged", int.class).invoke(adView, visibility);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onWindowVisibilityChanged(visibility);
	}
	

    // ----------------------------------------------------------------------------------------

    private final static String apiConfigText = "listenerAPIs_mj.onImpressionAd=onImpressionAd"
    		+ System.getProperty("line.separator") 
    		+ "APIConfigs_mj.AdView.setAdViewListener=com.mj.MjLayout|setMjInterface"
    		+ System.getProperty("line.separator") 
    		+ "listenerAPIs_mj.onClickAd=onClickAd"
    		+ System.getProperty("line.separator") 
    		+ "APIConfigs_mj.AdView.constructor.xml=com.mj.MjLayout||android.content.Context&100|android.util.AttributeSet&101|android.widget.RelativeLayout&102"
    		+ System.getProperty("line.separator") 
    		+ "APIConfigs_mj.AdView.constructor.code=com.mj.MjLayout||android.app.Activity&103|java.lang.String&104|android.widget.RelativeLayout&102"
    		+ System.getProperty("line.separator") 
    		+ "APIConfigs_mj.AdView.AdViewListener=com.mj.MjInterface||java.lang.reflect.InvocationHandler&10"
    		+ System.getProperty("line.separator") 
    		+ "listenerAPIs_mj.onRequestAd=onRequestAd";
    
    /**
     * Called by EldatoLayout through reflection; replaces any earlier listener.
     */
    public void setListener(EldatoListener listener){
    	this.listener = listener;
    }

	public static String successFlag = "1";
	public static String failureFlag = "-1";
	
}
