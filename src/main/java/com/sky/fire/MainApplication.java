package com.sky.fire;

import android.app.Application;

import com.common.lib.util.SpUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.sky.fire.global.Global;
import com.sky.fire.module.NativePackage;
import com.sky.fire.module.qiYuKF.FrescoImageLoader;
import com.sky.fire.utils.BaiEActivityManager;

import java.util.Arrays;
import java.util.List;

/**
 * The app: holds the React Native host whose packages give the native modules, keeps the React
 * context in Global once it is made, follows the activities, sets up the shared preferences, and
 * Fresco and QiYu customer service (images through Fresco; the app key is the setting qiyu.appKey).
 */
public class MainApplication extends Application implements ReactApplication {

    public static MainApplication Instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(new NativePackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        SpUtils.init(this);
        registerActivityLifecycleCallbacks(BaiEActivityManager.getInstance());
        getReactNativeHost().getReactInstanceManager().addReactInstanceEventListener(
                context -> Global.reactApplicationContext = (ReactApplicationContext) context);
        // Java memory and transcoder: Fresco then needs none of its native libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
        Unicorn.init(this, System.getProperty("qiyu.appKey"), new YSFOptions(), new FrescoImageLoader(this));
    }
}
