/*
 * Stand-in for React Native's ReactPackage (RN's core needs its native JS engine, which can't load
 * on the JVM): hands native modules to the host when it makes the ReactApplicationContext.
 */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
