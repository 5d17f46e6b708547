/*
 * The two run modes, NORMAL and TEST, with ordinals 0 and 1.
 */
package com.mj;

public enum RunMode {
	NORMAL, TEST
}
