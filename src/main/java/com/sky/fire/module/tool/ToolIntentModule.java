package com.sky.fire.module.tool;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module registered by NativePackage; the app's code gives it no methods.
 */
public class ToolIntentModule extends ReactContextBaseJavaModule {

    public ToolIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ToolIntentModule";
    }
}
