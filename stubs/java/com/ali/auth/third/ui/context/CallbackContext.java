/*
 * Stand-in for Ali auth's activity-result entry (the sign-in service is not served): the real SDK
 * finishes its sign-in screens through it. The stand-in's sign-in has no screen (see AlibcLogin),
 * so no result of its own comes back this way.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;
import android.util.Log;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("CallbackContext", "activity result " + requestCode + " " + resultCode);
    }
}
