package com.mj.obj;

/**
 * One network entry of the layout's config from the ad server. type is the network's type id, the
 * same numbering as AdapterFactory; key and key2 are the network's two ids.
 */
public class Ration {
	public int type;
	public String name;
	public String key;
	public String key2;
	public boolean testMode;
	/** 1 builds a new view for each request, 2 only while none exists. */
	public int showType = 1;
}
