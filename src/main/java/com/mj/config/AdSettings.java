/*
 * Holds SDK runtime settings in one instance, created eagerly when the class loads and returned by
 * getInstance, alongside static tables that map integer network ids to display names and SDK
 * version strings. Only the load count, initialized flag and cache flag are guarded by the
 * instance lock; timeout, offline, auto-refresh and share path are plain unsynchronized fields.
 * setClickTimeRange writes to SharedPreferences instead of to the instance.
 */
package com.mj.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.mj.config2.Constants;

import java.util.HashMap;
import java.util.Map;

public final class AdSettings {
    private boolean autoRefresh;
    private boolean cacheEnabled;
    private int loadCount;
    private long lastTime;
    private boolean offline;
    private int readTimeout;
    private String sharePath;
    private int timeout;

    /**
     * Raw maps keyed by Integer network id. networkNames holds 12 entries and sdkVersions 10; ids
     * 1 and 33 have a name but no version, so a version lookup for them returns null.
     */
    public static Map networkNames;
    public static Map sdkVersions;
    /**
     * Static initializers run in textual order, so the instance is built before the static block
     * fills the maps; the constructor does not read them.
     */
    private static AdSettings instance = new AdSettings();
    private boolean initialized;
    public static boolean enabled;

    static {
        enabled =true;

        if(networkNames==null){
        	networkNames = new HashMap();
        	networkNames.put(Integer.valueOf(1), "示例互推");
            networkNames.put(Integer.valueOf(2), "亿动智道");
            networkNames.put(Integer.valueOf(3), "有米");
            networkNames.put(Integer.valueOf(5), "架势");
            networkNames.put(Integer.valueOf(7), "多盟");
            networkNames.put(Integer.valueOf(8), "AdChina");
            networkNames.put(Integer.valueOf(9), "Vpon");
            networkNames.put(Integer.valueOf(11), "安沃");
            networkNames.put(Integer.valueOf(12), "百度");
            networkNames.put(Integer.valueOf(14),"AdMob");
            networkNames.put(Integer.valueOf(28),"艾德斯奇");
            networkNames.put(Integer.valueOf(33),"腾讯");
        }
        
        if(sdkVersions==null){
            sdkVersions = new HashMap();
            sdkVersions.put(Integer.valueOf(2), "2.0.1");
            sdkVersions.put(Integer.valueOf(3), "3.07");
            sdkVersions.put(Integer.valueOf(5), "3.1");
            sdkVersions.put(Integer.valueOf(7), "3.0.3");
            sdkVersions.put(Integer.valueOf(8), "2.5.2");
            sdkVersions.put(Integer.valueOf(9), "3.2.5");
            sdkVersions.put(Integer.valueOf(11), "2.5.1");
            sdkVersions.put(Integer.valueOf(12), "2.0");
            sdkVersions.put(Integer.valueOf(14),"6.0.1");
            sdkVersions.put(Integer.valueOf(28),"2.3.0");
        }
    }

    /**
     * Defaults: timeout 10000, readTimeout 15000, online, caching off, auto-refresh on. sharePath
     * is computed once from the external storage directory plus "/MJ/share/" and does not change
     * afterwards.
     */
    private AdSettings()
    {
        timeout = 10000;
        initialized = false;
        offline = false;
        cacheEnabled = false;
        autoRefresh = true;
        lastTime = 0L;
        loadCount = 0;
        readTimeout = 15000;
        sharePath = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/MJ/share/").toString();
    }

    public static AdSettings getInstance()
    {
        return instance;
    }

    /**
     * Does nothing; the class initializes itself when it loads.
     */
    public static void init()
    {
    }

    /**
     * Stores the value multiplied by 1000 under clickTimeRangeKey in the sdkConfigKey preferences,
     * e.g. 5 becomes 5000. commit writes synchronously. Inputs above 2147483 overflow int in the
     * multiplication.
     */
    public static void setClickTimeRange(Context context, int time)
    {
        SharedPreferences settings = context.getSharedPreferences(Constants.sdkConfigKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Constants.clickTimeRangeKey, time * 1000);
        editor.commit();
    }

    public final synchronized void setLoadCount(int count)
    {
        loadCount = count;
    }

    public final synchronized void setInitialized(boolean initialized)
    {
        this.initialized = initialized;
    }

    public final int getTimeout()
    {
        return timeout;
    }

    public final void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public final void setOffline(boolean off)
    {
        offline = off;
    }

    public final synchronized int getLoadCount()
    {
        return loadCount;
    }

    /**
     * Only exactly 1 turns auto-refresh on; 0, 2, -1 or any other value turns it off.
     */
    public final void setAutoRefresh(int auto)
    {
        if(auto == 1)
        {
            autoRefresh = true;
        } else
        {
            autoRefresh = false;
        }
    }

    public final synchronized void setCacheEnabled(boolean cache)
    {
        cacheEnabled = cache;
    }

    public final boolean isOffline()
    {
        return offline;
    }

    public final String getSharePath()
    {
        return sharePath;
    }

    public final synchronized boolean isCacheEnabled()
    {
        return cacheEnabled;
    }

    public final boolean isAutoRefresh()
    {
        return autoRefresh;
    }
}
