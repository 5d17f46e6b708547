/*
 * Mutable record of name, id, version and url filled through setters; only name and version have
 * getters, so id and url cannot be read back here.
 */
package com.mj.config;

public final class ModuleInfo {

	private String name;
	private int id;
	private String version;
	private String url;
	
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final void setId(int id) {
		this.id = id;
	}
	public final String getVersion() {
		return version;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	
	public final void setUrl(String url) {
		this.url = url;
	}
}
