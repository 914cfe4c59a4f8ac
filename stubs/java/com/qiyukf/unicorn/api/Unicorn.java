/*
 * Stand-in for the QiYu customer-service SDK's entry point (the SDK is not served and its server
 * can't be had): init keeps the app key, options and image loader; openServiceActivity opens a
 * plain service screen that shows the consult source.
 */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ui.ServiceActivity;

public class Unicorn {
    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        com.qiyukf.unicorn.j.a state = com.qiyukf.unicorn.j.a.a();
        state.appKey = appKey;
        state.options = options;
        state.imageLoader = imageLoader;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        com.qiyukf.unicorn.j.a.a().source = source;
        Intent intent = new Intent(context, ServiceActivity.class).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
