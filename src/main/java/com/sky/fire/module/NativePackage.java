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

/**
 * Hands this app's native modules to React Native. JavaScript reaches each one by the name its
 * getName() returns.
 */
public class NativePackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package adds no custom native views, only modules.
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // React Native calls this when it builds the context, so each module below gets one
        // instance per ReactApplicationContext. Adding a module here is what exposes it to
        // JavaScript.
        List<NativeModule> viewManagers = new ArrayList<>();

        viewManagers.add(new Pipeline(reactContext));
        viewManagers.add(new CourseIntentModule(reactContext));
        viewManagers.add(new ToolIntentModule(reactContext));
        viewManagers.add(new MediaUtilIntentModule(reactContext));
        viewManagers.add(new CRMIntentModule(reactContext));
        viewManagers.add(new WechatPayModule(reactContext));
        viewManagers.add(new CircleVideoIntentModule(reactContext));
        viewManagers.add(new VideoIntentModule(reactContext));
        viewManagers.add(new PickerModule(reactContext));
        viewManagers.add(new ClipBoardEmitterModule(reactContext));
        viewManagers.add(new AliBcSdkModule(reactContext));
        viewManagers.add(new QiYuModule(reactContext));
        return viewManagers;
    }
}
