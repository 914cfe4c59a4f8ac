/*
 * Stand-in for React Native's Arguments (RN's core needs its native JS engine, which can't load on
 * the JVM): makes the maps that native code hands to JS.
 */
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
