package com.mj;

import com.mj.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the layout's rations in the config's order, starting again at the first with each new
 * config, and keeps the layout's one-time network set-up flag.
 */
public final class RationSelector {
	private List<Ration> rations = new ArrayList<Ration>();
	private int next;
	private boolean initialized;

	synchronized void setRations(List<Ration> rations) {
		this.rations = rations;
		next = 0;
	}

	/** The next ration to try, or null once every ration of the config was tried. */
	synchronized Ration next() {
		return next < rations.size() ? rations.get(next++) : null;
	}

	public boolean needsInit() {
		return !initialized;
	}

	public void setInitialized() {
		initialized = true;
	}
}
