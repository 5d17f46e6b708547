package com.eldato.android.config;

/**
 * One plugin: its dex or jar file, the properties file that configures it, its version and the
 * checksum of the dex file.
 */
public final class DexEntry {
    private String dexPath;
    private String propertiesPath;
    private String version;
    private String checksum;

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
