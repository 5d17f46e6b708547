package com.mj.data;

import com.mj.action.ActionGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A parsed module config: the action groups by key (APIConfigs_) and the SDK's listener method
 * names by callback key (listenerAPIs_).
 */
public class ConfigData {
	private final Map<String, ActionGroup> actionGroups = new HashMap<String, ActionGroup>();
	private final Map<String, String> methodNames = new HashMap<String, String>();

	public Map<String, ActionGroup> getActionGroups() {
		return actionGroups;
	}

	public Map<String, String> getMethodNames() {
		return methodNames;
	}
}
