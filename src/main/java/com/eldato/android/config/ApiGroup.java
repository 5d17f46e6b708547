package com.eldato.android.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one APIConfigs_ value, one per comma-separated part, in config order.
 */
@SuppressWarnings("all")
public final class ApiGroup {
    private final List entries = new ArrayList();

    public final void addEntry(final ApiEntry entry) {
        entries.add(entry);
    }
    public final List getEntries() {
        return entries;
    }
}
