/*
 * Stand-in for the QiYu customer-service SDK's image loader contract (the SDK is not served and its
 * server can't be had): the app hands one to Unicorn.init and the service screen loads pictures
 * through it.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
