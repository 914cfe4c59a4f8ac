/*
 * Registers its result listener on the React context when constructed, so results of activities
 * started from the current React activity pass through it. startActivityByString opens
 * ImportVideoActivity for a result, passing the JS token and parameter. startVideoEdit opens
 * VideoEditActivity with the video name and expects no result. When the import request returns a
 * published video, the listener copies the returned extras into a map and emits it to JS.
 */
package com.sky.fire.module.video;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sky.fire.module.video.Native.ImportVideoActivity;
import com.sky.fire.module.video.Native.VideoEditActivity;

/**
 * React Native module that opens the video import chain (ImportVideoActivity → CaptruePlayVideoActivity
 * → upload) and the clip screen, and sends the chain's result to JS as "RNVideoEventAndroid".
 */
public class VideoIntentModule extends ReactContextBaseJavaModule {
    /**
     * Request code that marks results from the import chain; the listener ignores all other codes.
     */
    private static final int IMPORT_REQUEST = 3;

    public VideoIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Field initialisers run before this constructor body, so the listener is already non-null
        // here.
        reactContext.addActivityEventListener(mVideoActivityEventListener);
    }

    @Override
    public String getName() {
        return "VideoIntentModule";
    }

    @ReactMethod
    public void startActivityByString(String Token, String Parameter) {
        try {
            Activity activity = getCurrentActivity();
            // Without a current activity nothing opens and JS gets no error.
            if (activity != null) {
                Intent intent = new Intent(activity, ImportVideoActivity.class);
                intent.putExtra("Token", Token);
                intent.putExtra("Parameter", Parameter);
                activity.startActivityForResult(intent, IMPORT_REQUEST);
            }
        } catch (Exception e) {
            // Any failure to start is rethrown as a JS argument error that carries the cause's
            // message.
            throw new JSApplicationIllegalArgumentException("Could not open the activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void startVideoEdit(String VideoName) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Started without a request code, so nothing the edit screen returns reaches the
            // listener.
            activity.startActivity(new Intent(activity, VideoEditActivity.class).putExtra("VideoName", VideoName));
        }
    }

    private final ActivityEventListener mVideoActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // ImportVideoActivity closes with 1 or 2 only when a video was published
            if (requestCode == IMPORT_REQUEST && (resultCode == 1 || resultCode == 2)) {
                WritableMap params = Arguments.createMap();
                // The returned data must carry a numeric Parameter string, which JS receives as an
                // int: for example "7" becomes 7, while a missing or non-numeric value makes
                // parseInt throw.
                params.putInt("Parameter", Integer.parseInt(data.getStringExtra("Parameter")));
                params.putString("Token", data.getStringExtra("Token"));
                params.putString("Url", data.getStringExtra("Url"));
                params.putString("Cover", data.getStringExtra("Cover"));
                params.putString("Description", data.getStringExtra("Description"));
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("RNVideoEventAndroid", params);
            }
        }
    };
}
