/*
 * Stand-in for React Native's ReactApplication (RN's core needs its native JS engine, which can't
 * load on the JVM): the Application that owns the ReactNativeHost.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
