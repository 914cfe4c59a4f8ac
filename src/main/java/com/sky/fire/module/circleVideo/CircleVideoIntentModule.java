/*
 * Connects React Native JavaScript to a native video capture screen and back. JavaScript calls
 * startActivityByString, which opens CircleCaptureVideoActivity for a result with request code 2.
 * The listener registered in the constructor later receives activity results from the app context,
 * acts only on result code 2, and passes the returned extras to JavaScript as a
 * "RNCircleVideoEventAndroid" device event.
 */
package com.sky.fire.module.circleVideo;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sky.fire.module.circleVideo.Native.CircleCaptureVideoActivity;

public class CircleVideoIntentModule extends ReactContextBaseJavaModule {

    public CircleVideoIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The listener field's initializer runs before this constructor body, so the listener
        // already exists when it is registered here.
        reactContext.addActivityEventListener(mCircleActivityEventListener);
    }

    @Override
    public String getName() {
        return "CircleVideoIntentModule";
    }
    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another module registered under the same name.
        return true;
    }
    @ReactMethod
    public void startActivityByString(String arg1, String arg2){
        try {
            Activity activity = getCurrentActivity();
            // Without a current activity the call returns quietly, and JavaScript gets neither an
            // error nor an event.
            if (activity != null) {
                Intent intent = new Intent(activity, CircleCaptureVideoActivity.class);
                intent.putExtra("arg1",arg1);
                intent.putExtra("arg2",arg2);
                intent.putExtra("arg3",CircleCaptureVideoActivity.class.getName());
                activity.startActivityForResult(intent, 2);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("Could not open the activity : " + e.getMessage());
        }
    }
    /**
     * Event Sender Util
     * @param reactContext
     * @param eventName
     * @param params
     */
    private void sendEvent(ReactContext reactContext,
                           String eventName, @Nullable WritableMap params) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
    private final ActivityEventListener mCircleActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // The check is on resultCode, not requestCode, so any activity started from this
            // context that returns 2 is handled as a finished capture.
            if (resultCode == 2) {
                WritableMap params = Arguments.createMap();
                // Parameter arrives as a decimal string, so a missing or non-numeric value makes
                // parseInt throw here.
                params.putInt("Parameter",Integer.parseInt(data.getStringExtra("Parameter")));
                params.putString("Token",data.getStringExtra("Token"));
                params.putString("Url",data.getStringExtra("Url"));
                params.putString("Cover",data.getStringExtra("Cover"));
                params.putString("Description",data.getStringExtra("Description"));
                sendEvent(getReactApplicationContext(), "RNCircleVideoEventAndroid", params);


            }
        }
    };
}
