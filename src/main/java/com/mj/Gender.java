package com.mj;

/**
 * The networks send ordinal() as the gender code: MALE is 2 and FEMALE 3.
 */
public enum Gender {
	UNKNOWN, OTHER, MALE, FEMALE
}
