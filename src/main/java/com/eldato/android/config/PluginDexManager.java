package com.eldato.android.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of the plugin class loader and the plugin entries. With no plugin on the
 * device the class loader is the app's own and both entry maps stay empty, so the router falls
 * back to its built-in configuration.
 */
@SuppressWarnings("all")
public final class PluginDexManager {

    private static final PluginDexManager instance = new PluginDexManager();

    /** Ration type to the DexEntry of the plugin that serves it. */
    public static Map loadedEntries = new HashMap();

    private final Map versionEntries = new HashMap();
    private ClassLoader pathClassLoader = PluginDexManager.class.getClassLoader();

    public static PluginDexManager getInstance() {
        return instance;
    }

    public final void loadPlugins(final Context context) {
    }

    public final void loadEntries(final Context context) {
    }

    /** Entry number to DexEntry; entry 1 is the current plugin. */
    public final Map getVersionEntries() {
        return versionEntries;
    }

    public final ClassLoader getPathClassLoader() {
        return pathClassLoader;
    }

    public final void setPathClassLoader(final ClassLoader loader) {
        pathClassLoader = loader;
    }
}
