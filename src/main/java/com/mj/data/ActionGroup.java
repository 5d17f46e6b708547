package com.mj.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of one APIConfigs_ key, in config order.
 */
@SuppressWarnings("rawtypes")
public class ActionGroup {
	protected final List actions = new ArrayList();

	@SuppressWarnings("unchecked")
	public List<? extends ActionConfig> getActions() {
		return actions;
	}
}
