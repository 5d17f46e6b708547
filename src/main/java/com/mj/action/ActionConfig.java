package com.mj.action;

/**
 * An action as the module wrappers use it.
 */
public class ActionConfig extends com.mj.data.ActionConfig {
	public ActionConfig(String entry) {
		super(entry);
	}
}
