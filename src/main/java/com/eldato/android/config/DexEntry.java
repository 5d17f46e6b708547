package com.eldato.android.config;

/**
 * One plugin: its dex or jar file, the properties file that configures it, its version and the
 * checksum that the plugin index gives for it.
 */
public final class DexEntry {
    private final String dexPath;
    private final String propertiesPath;
    private final String version;
    private final String checksum;

    DexEntry(final String dexPath, final String propertiesPath, final String version, final String checksum) {
        this.dexPath = dexPath;
        this.propertiesPath = propertiesPath;
        this.version = version;
        this.checksum = checksum;
    }

    public final String getDexPath() {
        return dexPath;
    }
    public final String getPropertiesPath() {
        return propertiesPath;
    }
    public final String getVersion() {
        return version;
    }
    public final String getChecksum() {
        return checksum;
    }
}
