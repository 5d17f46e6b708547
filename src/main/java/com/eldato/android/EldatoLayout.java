/*
 * Host-side view that checks three permissions, loads the plugin classes and builds an
 * EldatoRouter through the plugin class loader. It then calls the router's onStart, passing itself
 * as the layout the router attaches to. The router is held only through reflection, so the host
 * never links against router types. clean and setEldatoListener reach the stored router the same
 * way. A layout must be built before either call does anything useful.
 */
package com.eldato.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldato.android.config.PluginDexManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Host-facing view that passes all work to a EldatoRouter loaded through the plugin class loader,
 * so the host app only uses this class and EldatoListener.
 */
public class EldatoLayout extends RelativeLayout {
    
	/**
	 * Static, so the most recently created layout replaces it, and clean and setEldatoListener
	 * act on that router.
	 */
	private static Object router;
    /**
     * Single-thread scheduled pool, created once when the class is first loaded and shared by
     * every layout.
     */
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Code path: attrs is null, so the router picks the "constructor.code" entry and passes the
     * app key instead of XML attributes.
     */
    public EldatoLayout(Activity activity) {
        super(activity);
        initRouter(activity, null);
    }

	/**
	 * Inflation path: the context is cast to Activity, so inflating with any other Context throws
	 * ClassCastException here.
	 */
	public EldatoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRouter((Activity) context, attrs);
	}

	private void initRouter(final Context context, final AttributeSet attrs) {
		
		// If any of the three permissions is missing, a dialog is shown and no router is built, so
		// router keeps its earlier value (null on first use).
		if(!hasPermission(context, Manifest.permission.INTERNET) 
				|| !hasPermission(context, Manifest.permission.READ_PHONE_STATE) 
				|| !hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)){
			new AlertDialog.Builder(context).setTitle("权限不完整，请参考示例SDK手册").setNegativeButton("确定", null).show();
			return;
		}
		
		// 加载插件
		PluginDexManager.getInstance().loadPlugins(context);
		// Any exception is printed and swallowed. If the constructor succeeded but onStart failed,
		// router still points at the new, unstarted instance.
		try {
			Class<?> clazz = PluginDexManager.getInstance().getPathClassLoader().loadClass("com.eldato.android.EldatoRouter");
			Class<?> listenerClazz = PluginDexManager.getInstance().getPathClassLoader().loadClass("com.eldato.android.EldatoListener");
			// onStart gets a null key, so the router reads the key from meta-data. It also gets
			// the plugin class loader so the router can register it.
			router = clazz.getDeclaredConstructor(Context.class).newInstance(context);
			Method onStart = clazz.getDeclaredMethod("onStart", Context.class, AttributeSet.class, String.class, RelativeLayout.class, ClassLoader.class);
			onStart.invoke(router, context, attrs, null, this, PluginDexManager.getInstance().getPathClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} 

	}
	
	private static boolean hasPermission(Context context, String permission){
		return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

    /**
     * shutDown is static, so Field.setBoolean ignores the instance argument and this works even
     * while router is null.
     */
    public static void clean() {
    	try{
    		ClassLoader classLoader = PluginDexManager.getInstance().getPathClassLoader();
    		Class<?> clazz = classLoader.loadClass("com.eldato.android.EldatoRouter");
    		Field field = clazz.getDeclaredField("shutDown");
    		field.setBoolean(router, true);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * The listener must be an instance of EldatoListener as loaded by the plugin loader. Otherwise
     * invoke throws, and the exception is only printed. A null router also only prints an
     * exception.
     */
    public void setEldatoListener(EldatoListener listener){
    	try{
    		ClassLoader classLoader = PluginDexManager.getInstance().getPathClassLoader();
    		Class<?> clazz = classLoader.loadClass("com.eldato.android.EldatoRouter");
    		Class<?> listenerClazz = classLoader.loadClass("com.eldato.android.EldatoListener");
    		Method setListener = clazz.getDeclaredMethod("setListener", listenerClazz);
	    	setListener.invoke(router, listener);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
