package com.eldato.android.config;

import android.content.Context;
import android.util.Log;

import com.mj.config.AdSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the plugin class loader and the plugin entries, read from the device's
 * plugin folder (AdSettings.getSharePath()). Its index.txt names one module a line: its ration type
 * ("mj" for the plugin's own router config), version, checksum, properties file and, optionally,
 * code file (a jar), the files beside the index. With no plugin on the device the class loader is
 * the app's own and both entry maps stay empty, so the router falls back to its built-in
 * configuration.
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

    /**
     * Builds the class loader over the modules' code files, with the app's own loader as parent,
     * as a device's DexClassLoader does; with no module it is the app's own loader.
     */
    public final void loadPlugins(final Context context) {
        List<URL> code = new ArrayList<URL>();
        List<String[]> modules = readIndex();
        for (String[] module : modules) {
            try {
                if (module.length > 4) {
                    code.add(new File(AdSettings.getInstance().getSharePath() + module[4]).toURI().toURL());
                }
            } catch (MalformedURLException e) {
                Log.w("PluginDexManager", "module code: " + e);
            }
        }
        ClassLoader app = PluginDexManager.class.getClassLoader();
        pathClassLoader = modules.isEmpty() ? app : new URLClassLoader(code.toArray(new URL[0]), app);
    }

    /** Fills loadedEntries by ration type, and the version entries with the plugin's own configs by version. */
    public final void loadEntries(final Context context) {
        loadedEntries.clear();
        versionEntries.clear();
        String folder = AdSettings.getInstance().getSharePath();
        for (String[] module : readIndex()) {
            DexEntry entry = new DexEntry(module.length > 4 ? folder + module[4] : null, folder + module[3], module[1], module[2]);
            if (module[0].equals("mj")) {
                versionEntries.put(Integer.valueOf(module[1]), entry);
            } else {
                loadedEntries.put(Integer.valueOf(module[0]), entry);
            }
        }
    }

    /** The index's lines of at least four fields: none when there is no index. */
    private static List<String[]> readIndex() {
        List<String[]> modules = new ArrayList<String[]>();
        File index = new File(AdSettings.getInstance().getSharePath(), "index.txt");
        if (!index.isFile()) {
            return modules;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(index))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] fields = line.trim().split("\\s+");
                if (!line.startsWith("#") && fields.length >= 4) {
                    modules.add(fields);
                }
            }
        } catch (IOException e) {
            Log.w("PluginDexManager", "module index: " + e);
        }
        return modules;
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
