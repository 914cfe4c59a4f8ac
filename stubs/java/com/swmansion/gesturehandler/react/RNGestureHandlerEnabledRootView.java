/*
 * Stand-in for react-native-gesture-handler's RNGestureHandlerEnabledRootView (1.x): a React root
 * view that would route touches to JS gesture handlers; as no JS runs here, it is the plain
 * ReactRootView stand-in.
 */
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
