/*
 * Stand-in for React Native's DeviceEventManagerModule (RN's core needs its native JS engine,
 * which can't load on the JVM): ReactContext.getJSModule(RCTDeviceEventEmitter.class) hands each
 * emitted event to the JS side (CallScript), which prints and records it.
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
