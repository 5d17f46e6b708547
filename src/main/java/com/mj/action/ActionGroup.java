package com.mj.action;

import java.util.List;

/**
 * An action group as the module wrappers use it; its actions are com.mj.action.ActionConfig.
 */
public class ActionGroup extends com.mj.data.ActionGroup {
	@Override
	@SuppressWarnings("unchecked")
	public List<ActionConfig> getActions() {
		return actions;
	}
}
