/*
 * Mirrors the plugin entries loaded by PluginDexManager into a map of ModuleInfo keyed by the
 * entries' Integer keys, held by an eagerly created singleton. refreshModules empties and rebuilds
 * that map on each call, and getModules returns the same map object, so callers holding it see
 * later refreshes. markNeedUpdate only writes a flag to SharedPreferences.
 */
package com.mj.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mj.config2.Constants;
import com.eldato.android.config.DexEntry;
import com.eldato.android.config.PluginDexManager;

import dalvik.system.DexFile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipFile;

public final class DexManager {
	
	private static DexManager instance = new DexManager();
	private static String needUpdateKey = "needUpdate";
	private int threshold;
	
	private Map modules;
	private ClassLoader classLoader;
    
    private volatile int state;
    DexFile[] dexFiles;
    File[] dexFileList;
    ZipFile[] zipFiles;
    String[] dexPaths;
	
    
	private DexManager(){
		modules = new HashMap();
		threshold = 25;
        dexFiles = null;
        dexFileList = null;
        zipFiles = null;
        dexPaths = null;
	}
	
	public static DexManager getInstance(){
		return instance;
	}
	
	/**
	 * Sets the "needUpdate" boolean to true in the sdkConfigKey preferences; commit writes
	 * synchronously.
	 */
	public static void markNeedUpdate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(Constants.sdkConfigKey, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(needUpdateKey, true);
	    editor.commit();
	}

	public final void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	public final ClassLoader getClassLoader(){
		return classLoader;
	}
	
	public final Map getModules(){
		return modules;
	}
	
	/**
	 * The map is cleared before the loop, so if a conversion inside the loop throws, the map stays
	 * partially rebuilt. Fields are copied crosswise: version gets the dex path, name the
	 * properties path, id the entry's version, and url the checksum.
	 */
	public final Map refreshModules() {
		modules.clear();
		for (Iterator iter = PluginDexManager.loadedEntries.entrySet().iterator(); iter.hasNext(); ) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iter.next();
			ModuleInfo moduleInfo = new ModuleInfo();
			moduleInfo.setVersion(((DexEntry) entry.getValue()).getDexPath());
			moduleInfo.setName(((DexEntry) entry.getValue()).getPropertiesPath());
			moduleInfo.setId(Integer.valueOf(((DexEntry) entry.getValue()).getVersion()).intValue());
			moduleInfo.setUrl(((DexEntry) entry.getValue()).getChecksum());
			modules.put((Integer) entry.getKey(), moduleInfo);
		}
		
		return modules;
	}
	
	public final int getState(){
		return state;
	}
	
}
