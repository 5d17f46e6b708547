// Stand-in for the Baidu ad SDK's AdType: the kinds of banner an AdService may ask for.
package com.baidu.mobads;

public enum AdType {
	TEXT, IMAGE
}
