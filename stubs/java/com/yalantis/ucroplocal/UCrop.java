/*
 * Stand-in for the app's local copy of uCrop (com.yalantis.ucroplocal, not in the sources): hands
 * on to the served uCrop (com.yalantis.ucrop), whose UCropActivity crops and answers with request
 * code 69.
 */
package com.yalantis.ucroplocal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    private final com.yalantis.ucrop.UCrop crop;

    private UCrop(com.yalantis.ucrop.UCrop crop) {
        this.crop = crop;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(com.yalantis.ucrop.UCrop.of(source, destination));
    }

    public UCrop withAspectRatio(float x, float y) {
        crop.withAspectRatio(x, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        crop.withOptions(options);
        return this;
    }

    public void start(Activity activity) {
        crop.start(activity);
    }

    public static Uri getOutput(Intent intent) {
        return com.yalantis.ucrop.UCrop.getOutput(intent);
    }

    public static class Options extends com.yalantis.ucrop.UCrop.Options {
    }
}
