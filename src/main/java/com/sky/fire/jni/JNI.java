/*
 * Loads the native "security" library when the class is first used, and declares three native
 * functions that return keys for a given Context.
 */
package com.sky.fire.jni;

import android.content.Context;

public class JNI {
    static {
        System.loadLibrary("security");
    }
    public static native String getSecret(Context context, String str);
    public static native String getAuthKey(Context context, String str);
    public static native String getDESKey(Context context);
}
