/*
 * Listens to the system clipboard once the React Native module is initialized and, while the app
 * is in the foreground, sends the text of the first clip item to JavaScript as a
 * "ClipboardChangeEvent". invalidate removes the same listener instance, and JavaScript sees the
 * module under the name "ClipboardUtils".
 */
package com.sky.fire.module.clipBoardEmitter;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sky.fire.global.Global;
import com.sky.fire.utils.BaiEActivityManager;

public class ClipBoardEmitterModule extends ReactContextBaseJavaModule {

    private ClipboardManager mClipboardManager;

    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;

    public ClipBoardEmitterModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        registerClipEvents();
    }

    private void registerClipEvents() {
        mClipboardManager = (ClipboardManager) getReactApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // The listener is kept in a field so invalidate can unregister exactly this instance.
        mOnPrimaryClipChangedListener = () -> {
            if (!mClipboardManager.hasPrimaryClip()) {
                return;
            }
            if (mClipboardManager.getPrimaryClip().getItemCount() <= 0) {
                return;
            }

            CharSequence text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
            // A clip without text (a URI or an intent) has nothing to tell.
            if (text == null) {
                return;
            }
            // Clipboard changes made while the app is in the background are dropped, not queued.
            if (BaiEActivityManager.getInstance().isApplicationInForeground()) {
                // Emits through the context held in Global rather than this module's own context.
                Global.reactApplicationContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("ClipboardChangeEvent", text.toString());
            }
        };

        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Both fields are null if initialize never ran, so the guard avoids removing a listener
        // that was never added.
        if(mClipboardManager != null && mOnPrimaryClipChangedListener != null) mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
    }

    @NonNull
    @Override
    public String getName() {
        return "ClipboardUtils";
    }
}
