/*
 * Stand-in for React Native's ReactContextBaseJavaModule (RN's core needs its native JS engine,
 * which can't load on the JVM): a native module bound to the ReactApplicationContext.
 */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
