package com.sky.fire.jni;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;

/**
 * Lets JNI's natives run under Robolectric. A sandbox instruments JNI, which turns its natives into
 * stubs and its System.loadLibrary into nothing, and a native library binds to one class loader
 * only. So each sandbox's JNI hands its calls to the one JNI of the system class loader, which
 * loads libsecurity and binds it once per JVM. The library ignores the context, so none is passed
 * across the class loaders.
 */
@Implements(className = "com.sky.fire.jni.JNI")
public class ShadowJNI {

    @Implementation
    protected static String getSecret(Context context, String str) {
        return call("getSecret", null, str);
    }

    @Implementation
    protected static String getAuthKey(Context context, String str) {
        return call("getAuthKey", null, str);
    }

    @Implementation
    protected static String getDESKey(Context context) {
        return call("getDESKey", (Object) null);
    }

    private static String call(String name, Object... args) {
        try {
            Class<?> jni = Class.forName("com.sky.fire.jni.JNI", true, ClassLoader.getSystemClassLoader());
            for (Method method : jni.getMethods()) {
                if (method.getName().equals(name)) {
                    return (String) method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
