/*
 * The two ad positions, TOP and BOTTOM, with ordinals 0 and 1.
 */
package com.mj;

public enum AdPosition {
	TOP, BOTTOM
}
