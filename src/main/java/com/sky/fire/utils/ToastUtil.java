package com.sky.fire.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sky.fire.MainApplication;

/**
 * Toasts from anywhere, on the main thread, with the app as their context.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(MainApplication.Instance.getString(resId));
    }

    /**
     * durationMs above two seconds shows the long toast.
     */
    public static void show(int resId, int durationMs) {
        show(MainApplication.Instance.getString(resId), durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void show(final String msg, final int length) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.Instance, msg, length).show();
            }
        });
    }
}
