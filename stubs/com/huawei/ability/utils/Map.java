/*
 * Stand-in for a type of a third-party library that no package registry serves: only a parameter
 * type in this SDK (every caller passes null), so it is a plain hash map.
 */
package com.huawei.ability.utils;

/** A map of request parameters. */
public class Map extends java.util.HashMap<Object, Object> {
}
