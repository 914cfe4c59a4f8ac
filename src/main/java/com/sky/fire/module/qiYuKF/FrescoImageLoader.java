/*
 * Adapts the Fresco image pipeline to the UnicornImageLoader interface of the qiyukf SDK. The
 * synchronous path answers only from Fresco's bitmap memory cache. The asynchronous path fetches
 * and decodes through Fresco, copies the bitmap on a background AsyncTask and reports to the
 * listener on the main thread. Both paths hand back RGB_565 copies and close their Fresco
 * references once the copy is done, so callers keep bitmaps that Fresco does not recycle.
 */
package com.sky.fire.module.qiYuKF;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * The lint warning is suppressed because loadImage creates an anonymous AsyncTask that holds the
 * listener and a Fresco reference.
 */
@SuppressLint("StaticFieldLeak")
public class FrescoImageLoader implements UnicornImageLoader {
    private Context context;

    public FrescoImageLoader(Context context) {
        // Only the application context is kept, so the loader holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        Bitmap bitmap = null;
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        boolean cached = imagePipeline.isInBitmapMemoryCache(Uri.parse(uri));
        //只支持从内存缓存中同步返回，如果没有缓存，直接返回null
        if (cached) {
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
            // Resizing is requested only when both sizes are positive. Zero or negative values
            // leave the request without resize options.
            if (width > 0 && height > 0) {
                builder.setResizeOptions(new ResizeOptions(width, height));
            }
            ImageRequest request = builder.build();
            // fetchImageFromBitmapCache looks only in the memory cache, so its result is either
            // there at once or null.
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchImageFromBitmapCache(request, context);
            CloseableReference<CloseableImage> ref = null;
            try {
                ref = dataSource.getResult();
                if (ref != null) {
                    CloseableImage image = ref.get();
                    if (image != null && image instanceof CloseableBitmap) {
                        Bitmap srcBitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                        if (srcBitmap != null && !srcBitmap.isRecycled()) {
                            //复制bitmap，避免被Fresco回收导致的recycle相关问题
                            bitmap = srcBitmap.copy(Bitmap.Config.RGB_565, false);
                        }
                    }
                }
            } finally {
                // Both are closed in finally, so Fresco's hold is released even if copying throws.
                // The returned copy does not depend on them.
                dataSource.close();
                CloseableReference.closeSafely(ref);
            }
        }
        return bitmap;
    }

    /**
     * 异步获取图片
     *
     * @param uri      uri
     * @param width    图片宽
     * @param height   图片高
     * @param listener 加载完成的回调
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest request = builder.build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Unlike the sync path, fetchDecodedImage may fall back to the disk cache or the network.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (listener != null) {
                    //子线程中复制bitmap，避免被Fresco回收导致的recycle相关问题
                    // 回调返回后Fresco即释放bitmap，所以持有一份引用，复制完再关闭
                    final CloseableReference<CloseableImage> ref = dataSource.getResult();
                    new AsyncTask<Bitmap, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {
                            Bitmap bitmap = params[0];
                            //复制bitmap，避免被Fresco回收导致的recycle相关问题;
                            Bitmap target = null;
                            if (bitmap != null && !bitmap.isRecycled()) {
                                target = bitmap.copy(Bitmap.Config.RGB_565, false);
                            }
                            CloseableReference.closeSafely(ref);
                            return target;
                        }

                        @Override
                        protected void onPostExecute(Bitmap image) {
                            if (image != null) {
                                listener.onLoadComplete(image);
                            } else {
                                listener.onLoadFailed(null);
                            }
                        }
                    }.execute(bitmap);
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (listener != null) {
                    listener.onLoadFailed(dataSource.getFailureCause());
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
