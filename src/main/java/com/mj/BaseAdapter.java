/*
 * Base for every network adapter and module wrapper. Its constructor turns the ration, the
 * layout's config and the targeting values into a params map keyed 1 to 60, which wrappers read
 * slot by slot. The view helpers put a new ad view into the layout's container and then drop the
 * views shown before it. layoutRef and statsTracker are static, so each new adapter replaces them
 * for all adapters.
 */
package com.mj;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mj.config2.Constants;
import com.mj.data.ActionGroup;
import com.mj.data.ConfigData;
import com.mj.obj.AdConfig;
import com.mj.obj.Ration;
import com.mj.util.AdLoader;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 *	广告基类
 */
public abstract class BaseAdapter {
	/** 传递adView */
	public static WeakReference<MjLayout> layoutRef;

	/**
	 * 广告配置信息
	 */
	public ConfigData adState;

	/**
	 * 加载广告model的类加载器
	 */
	public ClassLoader classLoader;
	
	/**
	 * wrapper 要调用的参数
	 */
	public Map params;
	
	/**
	 * Replaced with a new AdLoader by every constructor, so it belongs to the adapter built last.
	 */
	public static AdLoader statsTracker = new AdLoader();
	
	/**
	 * 广告自动刷新开关
	 */
	public boolean autoRefresh = true;
	
	/**
	 * 广告ration
	 */
	public Ration ration;
	
    protected String requestId = null;
    
	/**
	 * Codes of the module wrappers that serve no one network: the common wrapper's view update
	 * type and the Lsense wrapper's params slot 32.
	 */
	protected static final class handlerCodes {
		public static final int commonCode = 0;
		public static final int lsenseCode = 17;
	}
    
	/**
	 * Overwrites the static layoutRef, so from then on every adapter points at this layout.
	 */
	public BaseAdapter(MjLayout layout, Ration r) {
		layoutRef = new WeakReference<MjLayout>(layout);
		ration = r;
		Map map = null;
		String appId = r.key;
		String publisherId = r.key2;
		boolean isTest = r.testMode;
		MjLayout layoutView = layoutRef.get();
		// params stays null when the layout is gone, and also when its activity is gone.
		if(layoutView == null){
			params = map;
		} 
		else {
			AdConfig config = layoutView.config;
			int bgColor = Color.rgb(config.bgRed, config.bgGreen, config.bgBlue);
			int textColor = Color.rgb(config.textRed, config.textGreen, config.textBlue);
			// Fixed dark grey for slot 33, apart from the configured colours in slots 7 and 8.
			int fetchColor = Color.rgb(65, 65, 65);
			Activity activityFrom = layoutView.activityRef.get();
			if (activityFrom != null){
				map = new HashMap();
				Context context = layoutView.activityRef.get();
				map.put(1, context);
				map.put(2, appId);
				map.put(3, publisherId);
				map.put(4, config.zoneId);
				// Slot 5 is always false in NORMAL run mode; in any other mode it is the ration's
				// own test flag.
				map.put(5, MjTargeting.resolveTestFlag(isTest));
				map.put(6, activityFrom);
				map.put(7, bgColor);
				map.put(8, textColor);
				map.put(9, 255);
				map.put(10, null);
				map.put(11, null);
				map.put(12, 0);
				map.put(13, 0);
				map.put(14, false);
				map.put(15, null);
				map.put(16, false);
				Gender gender = MjTargeting.getGender();
				// Slot 17 holds the gender as "female" or "male"; unknown gives null.
				if (gender == Gender.FEMALE) {
					map.put(17, "female");
				} else if (gender == Gender.MALE) {
					map.put(17, "male");
				} else {
					map.put(17, null);
				}
				map.put(18, MjTargeting.getBirthday());
				map.put(19, MjTargeting.getPostalCode());
				// Only a dateFlag of exactly 1 gives true.
				map.put(20, config.dateFlag == 1);
				map.put(21, MjTargeting.getLocation());
				Display display = activityFrom.getWindowManager().getDefaultDisplay();
				// Slot 22 holds the screen size as width x height, e.g. a 480 by 800 display gives
				// "480x800".
				map.put(22, new StringBuilder(
						String.valueOf(display.getWidth())).append("x")
						.append(display.getHeight()).toString());
				map.put(23, null);
				map.put(24, true);
				map.put(25, activityFrom.getPackageName());
				map.put(26, 103);
				map.put(27, 0);
				map.put(28, 0);
				map.put(29, 0);
				// Slot 30 holds the birthday as yyyyMMdd, e.g. 19900315, or null when no birthday
				// is set.
				map.put(30,
						(MjTargeting.getBirthday() != null) ? new SimpleDateFormat(
								"yyyyMMdd").format(MjTargeting.getBirthday()
								.getTime()) : null);
				map.put(31, layoutView.lastLocation);
				map.put(32, 0);
				map.put(33, fetchColor);
				map.put(34, 255);
				map.put(35, 5);
				map.put(36, true);
				map.put(37, 15);
				map.put(38, null);
				map.put(39, null);
				map.put(40, Integer.valueOf(0));
				map.put(41, Integer.valueOf(-1));
				map.put(42, false);
				map.put(43, "Mj SDK v1.0.0");
				map.put(44, Integer.valueOf(311));
				map.put(45, Integer.valueOf(0));
				map.put(46, Integer.valueOf(0));
				map.put(47, false);
				map.put(48, Integer.valueOf(0));
				map.put(49, true);
				map.put(50, 0.0);
				map.put(51, 0.0);
				map.put(52, null);
				map.put(53, false);
				map.put(54, true);
				map.put(55, null);
				map.put(56, null);
				map.put(57, null);
				map.put(58, null);
				
				map.put(59, layoutView.adWidth);
				map.put(60, layoutView.adHeight);
				
				// For types 30, 36 and 99, slots 53 and 54 swap their defaults: 53 becomes true
				// and 54 false.
				if(r.type == 30 || r.type == 36 || r.type == 99){
					map.put(53, true);
				}
				
				if(r.type == 30 || r.type == 36 || r.type == 99){
					map.put(54, false);
				}
				
				// settings document passed to the WQ SDK
				if(r.type == 26){
					String xmlDeclaration = new String("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
					// TestMode here is written from the ration's own flag, not from the run-mode
					// result stored in slot 5.
					String wqConfigString = new StringBuilder(String.valueOf(xmlDeclaration)).append("<AppSettings>").append("<AppID>")
							.append(appId)
							.append("</AppID>")
							.append("<PublisherID>")
							.append(publisherId)
							.append("</PublisherID>")
							.append("<URL></URL>")
							.append("<AppStoreURL></AppStoreURL>")
							.append("<BackgroundColor></BackgroundColor>")
							.append("<TextColor></TextColor>")
							.append("<UseLocationInfo></UseLocationInfo>")
							.append("<RefreshRate>60</RefreshRate>")
							.append("<TestMode>")
							.append(isTest)
							.append("</TestMode>")
							.append("<NextADCount>0</NextADCount>")
							.append("<LoopTimes>2</LoopTimes>")
							.append("<AcceptsOfflineAD>N</AcceptsOfflineAD>")
							.append("<OfflineADCount>0</OfflineADCount>")
							.append("<OfflineADSurvivalDays>0</OfflineADSurvivalDays>")
							.append("<Width></Width>")
							.append("<Height></Height>")
							.append("<UseInternalBrowser>false</UseInternalBrowser>")
							.append("<FittingStrategy>size</FittingStrategy>")
							.append("</AppSettings>").toString();
					map.put(55, wqConfigString);
				}
			}
			params = map;
		}
		statsTracker = new AdLoader();
	}
	
    @SuppressWarnings("unchecked")
	protected static void addToLayout(ViewGroup viewgroup){
    	RelativeLayout mainView;
    	if(viewgroup.getParent() != null){
    		mainView = (RelativeLayout)viewgroup.getParent();
    		mainView.removeAllViews();
    	}
    	mainView = layoutRef.get().layoutRef.get();
    	
    	mainView.addView(viewgroup, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    	
    	removePreviousViews(layoutRef.get(),viewgroup);
    	
    }
    
    @SuppressWarnings("unchecked")
	public static void removePreviousViews(MjLayout ref, ViewGroup viewgroup){
    	int layoutChildren = ref.layoutRef.get().getChildCount();
    	int viewChildren = viewgroup.getChildCount();
    	if(layoutChildren <= 1 || viewChildren <= 0)
    		return;
    	// From the last older view down, so the indexes left to remove do not shift.
    	for(int k= layoutChildren - 2; k >= 0; k--){
    		Log.d(Constants.sdkVersionName, "remove pre adview "+ref.layoutRef.get().getChildAt(k));
    		if (ref.layoutRef.get().getChildAt(k) != null)
    		ref.layoutRef.get().removeViewAt(k);
    	}
    	return;
    }
    
	/**
	 * Each subclass sends its network's request; the declared exceptions cover package lookup and
	 * reflective loading.
	 */
	public abstract void request()
			throws PackageManager.NameNotFoundException, ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException;
	
	
	/**
	 * Called by the module wrappers' listener handlers on each callback they take while
	 * autoRefresh is on: the request has its answer, so the adapter takes no further callback.
	 */
	public static void onListenerCallback(BaseAdapter adapter) {
		adapter.autoRefresh = false;
	}

	/**
	 * 设置SDK的配置
	 * @param data 相关广告配置信息
	 */
	public final void setAdState(ConfigData data){
		adState = data;
	}
	
	/**
	 * 设置广告加载的类加载器
	 * @param loader 加载广告的类加载器
	 */
	public final void setClassLoader(ClassLoader loader){
		classLoader = loader;
	}
	
	/**
	 * 设置自动换一的开关，为false时不自动换一，为true时自动换一
	 * @param b 自动刷新开关
	 */
	public final void setAutoRefresh(boolean b){
		autoRefresh=b;
	}
	
	@SuppressWarnings("unchecked")
	protected final boolean isReadyToShow(ActionGroup actiongroup,
			ViewGroup viewgroup) {
		boolean ready = false;
		if (ration.showType == 1)
			ready = actiongroup != null && actiongroup.getActions().get(0)!= null;
		else if (ration.showType == 2)
		    ready = viewgroup == null && actiongroup != null && actiongroup.getActions().get(0)!= null;
		return ready;
	}
    
}
