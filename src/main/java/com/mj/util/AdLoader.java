package com.mj.util;

/**
 * Runs the actions of a module config by reflection for the module wrappers; each adapter builds
 * one as its statsTracker.
 */
public class AdLoader {
}
