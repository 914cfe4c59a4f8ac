/*
 * Stand-in for React Native's BaseActivityEventListener (RN's core needs its native JS engine,
 * which can't load on the JVM): an ActivityEventListener that ignores both events by default.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public class BaseActivityEventListener implements ActivityEventListener {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
