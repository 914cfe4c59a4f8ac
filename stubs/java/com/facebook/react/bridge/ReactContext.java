/*
 * Stand-in for React Native's ReactContext: RN's core needs its native JS engine, which can't load
 * on the JVM, so the host's context is a plain ContextWrapper here. It holds the native modules by
 * getName(), the host activity, and the activity event listeners; JS modules hand each call to
 * the JS side (CallScript), which prints and records it.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** Registers the modules by name and initializes each, as RN does when its instance starts. */
    public void initializeWithModules(List<NativeModule> modules) {
        for (NativeModule module : modules) {
            nativeModules.put(module.getName(), module);
        }
        for (NativeModule module : modules) {
            module.initialize();
        }
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    CallScript.record(method.getName() + " " + CallScript.toText(args == null ? null : Arrays.asList(args)));
                    return null;
                }));
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onNewIntent(intent);
        }
    }
}
