/*
 * Registers the app's native code with React Native. createNativeModules returns twelve modules,
 * each constructed with the same ReactApplicationContext. createViewManagers contributes no native
 * UI components.
 */
package com.sky.fire.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sky.fire.module.albc.AliBcSdkModule;
import com.sky.fire.module.circleVideo.CircleVideoIntentModule;
import com.sky.fire.module.clipBoardEmitter.ClipBoardEmitterModule;
import com.sky.fire.module.course.CourseIntentModule;
import com.sky.fire.module.crm.CRMIntentModule;
import com.sky.fire.module.imagepicker.PickerModule;
import com.sky.fire.module.pay.WechatPayModule;
import com.sky.fire.module.pipeline.Pipeline;
import com.sky.fire.module.qiYuKF.QiYuModule;
import com.sky.fire.module.tool.MediaUtilIntentModule;
import com.sky.fire.module.tool.ToolIntentModule;
import com.sky.fire.module.video.VideoIntentModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativePackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an empty list, so this package exposes no native view components to JavaScript.
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list is built on each call, so every call yields new module instances rather than
        // shared ones.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new Pipeline(reactContext));
        modules.add(new CourseIntentModule(reactContext));
        modules.add(new ToolIntentModule(reactContext));
        modules.add(new MediaUtilIntentModule(reactContext));
        modules.add(new CRMIntentModule(reactContext));
        modules.add(new WechatPayModule(reactContext));
        modules.add(new CircleVideoIntentModule(reactContext));
        modules.add(new VideoIntentModule(reactContext));
        modules.add(new PickerModule(reactContext));
        modules.add(new ClipBoardEmitterModule(reactContext));
        // AliBcSdkModule adds itself as an activity event listener in its constructor, so creating
        // it here also hooks it into activity results.
        modules.add(new AliBcSdkModule(reactContext));
        modules.add(new QiYuModule(reactContext));
        return modules;
    }
}
