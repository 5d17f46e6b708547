package com.mj.util;

import android.util.Log;

import com.mj.action.ActionConfig;
import com.mj.action.ActionGroup;
import com.mj.config2.Constants;
import com.mj.data.ConfigData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a module's properties file: "APIConfigs_<key>=<action>,<action>..." gives the action
 * group of key, "listenerAPIs_<key>=<method>" the SDK's listener method for the callback key.
 * The key is the part after the first "_", as in com.eldato.android.config.ConfigParser. It never
 * throws: an unreadable file gives what was read.
 */
public final class ConfigParser {

	public static ConfigData parse(InputStream in) {
		ConfigData data = new ConfigData();
		Properties properties = new Properties();
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			Log.w(Constants.sdkVersionName, "module config: " + e);
		}
		for (String name : properties.stringPropertyNames()) {
			String[] parts = name.split("_");
			String value = properties.getProperty(name);
			if (parts.length < 2) {
				continue;
			}
			if (parts[0].equals("listenerAPIs")) {
				data.getMethodNames().put(parts[1], value.trim());
			} else if (parts[0].equals("APIConfigs")) {
				ActionGroup group = new ActionGroup();
				for (String entry : value.split(",")) {
					group.getActions().add(new ActionConfig(entry));
				}
				data.getActionGroups().put(parts[1], group);
			}
		}
		return data;
	}
}
