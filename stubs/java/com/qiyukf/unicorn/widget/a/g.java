/*
 * Stand-in for the QiYu SDK's confirm-dialog helper (the SDK is not served): shows a message with
 * the two buttons of the project's dialog c (left reports 0, right 1). The project's a, b, c and d
 * in this package are the app's own.
 */
package com.qiyukf.unicorn.widget.a;

import android.content.Context;

public final class g {
    public interface a {
        void a(int position);
    }

    public static void a(Context context, String message, boolean cancelable, a listener) {
        new c(context).b(message).a(cancelable).a(listener).a();
    }
}
