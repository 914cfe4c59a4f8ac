/*
 * Stand-in for React Native's ReactRootView (RN's core needs its native JS engine, which can't
 * load on the JVM): the view that would show the JS screens; starting it makes the
 * ReactApplicationContext. It stays empty, as no JS runs.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        reactInstanceManager.createReactContextInBackground();
    }
}
