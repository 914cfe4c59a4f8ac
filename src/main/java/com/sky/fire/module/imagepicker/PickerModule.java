package com.sky.fire.module.imagepicker;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * React Native module registered by NativePackage under the JS name of the image crop picker
 * module whose package and class names it carries; the app's code gives it no methods.
 */
public class PickerModule extends ReactContextBaseJavaModule {

    public PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageCropPicker";
    }
}
