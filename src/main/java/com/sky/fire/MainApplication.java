package com.sky.fire;

import android.app.Application;

import com.common.lib.util.SpUtils;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: holds the React Native host whose packages give the native modules, and sets up the
 * shared preferences.
 */
public class MainApplication extends Application implements ReactApplication {

    public static MainApplication Instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return new ArrayList<>();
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
    }
}
