/*
 * Stand-in for the QiYu SDK's drawable helper (the SDK is not served): a button background in the
 * given colour, grey while the button is disabled.
 */
package com.qiyukf.unicorn.j;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public final class b {
    public static Drawable a(int color) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(Color.LTGRAY));
        drawable.addState(new int[0], new ColorDrawable(color));
        return drawable;
    }
}
