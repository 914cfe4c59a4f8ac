/*
 * Stand-in for React Native's WritableMap (RN's core needs its native JS engine, which can't load
 * on the JVM): a JS object that native code builds, map-backed here (JavaOnlyMap).
 */
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putString(String key, String value);

    void putMap(String key, ReadableMap value);
}
