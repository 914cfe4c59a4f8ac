/*
 * Stand-in for React Native's ReadableMap (RN's core needs its native JS engine, which can't load
 * on the JVM): a JS object handed to native code, map-backed here (JavaOnlyMap).
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean hasKey(String name);

    ReadableType getType(String name);

    String getString(String name);

    boolean getBoolean(String name);

    int getInt(String name);

    double getDouble(String name);

    HashMap<String, Object> toHashMap();
}
