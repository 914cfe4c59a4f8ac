/*
 * Stand-in for the QiYu SDK's keyboard helper (the SDK is not served): hides the soft keyboard
 * that the given view holds.
 */
package com.qiyukf.unicorn.k;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class g {
    public static void b(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
