/*
 * Stand-in for React Native's ReactApplicationContext: the context that the host hands to each
 * native module (RN's core needs its native JS engine, which can't load on the JVM).
 */
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
