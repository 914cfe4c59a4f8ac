/*
 * Stand-in for React Native's Callback (RN's core needs its native JS engine, which can't load on
 * the JVM): a JS function handed to a native method; CallScript passes one that records its calls.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
