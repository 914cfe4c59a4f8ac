/*
 * Stand-in for React Native's NativeModule (RN's core needs its native JS engine, which can't load
 * on the JVM): a module that the JS side reaches by getName().
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void invalidate();

    void onCatalystInstanceDestroy();
}
