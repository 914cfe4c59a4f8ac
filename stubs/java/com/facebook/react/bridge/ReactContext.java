/*
 * Stand-in for React Native's ReactContext: RN's core needs its native JS engine, which can't load
 * on the JVM, so the host's context is a plain ContextWrapper here.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }
}
