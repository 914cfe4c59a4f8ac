/*
 * Checks FrescoImageLoader against a real Fresco pipeline with Robolectric's native graphics. A
 * 20×10 red JPEG in the cache dir is not returned by the sync call before any load. An async load
 * at 10×5 gives an RGB_565 bitmap that is still red, and after that the sync call returns a
 * bitmap. A missing file ends in onLoadFailed with a Throwable. load() turns the listener callback
 * into a blocking wait by polling result while the main looper runs.
 */
package com.sky.fire.module.qiYuKF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.qiyukf.unicorn.api.ImageLoaderListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** QiYu's image loader on Fresco. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrescoImageLoaderTest {
    private Application app;
    private FrescoImageLoader loader;
    /**
     * Null while a load is pending, a Bitmap on success, and the cause or the string "failed" on
     * failure. The listener writes it and the poll loop in load reads it.
     */
    private Object result;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Fresco is initialized once per process, so the second test in the same process reuses
        // the pipeline set up by the first.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .build());
        }
        loader = new FrescoImageLoader(app);
    }

    private void load(String uri) throws InterruptedException {
        // Asks for 10×5, half the 20×10 source, which is why the width may land anywhere from 10
        // to 20.
        loader.loadImage(uri, 10, 5, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                result = bitmap;
            }

            @Override
            public void onLoadFailed(Throwable cause) {
                // A null cause is still stored as a non-null value so the poll loop ends; the
                // missing-file case would then fail, since a string is not a Throwable.
                result = cause == null ? "failed" : cause;
            }
        });
        // At most 200 rounds of 25 ms, about five seconds. Each round gives background decoding
        // time and then runs queued main-thread callbacks.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loadsAPictureAndThenServesItFromMemory() throws Exception {
        File file = new File(app.getCacheDir(), "product.jpg");
        Bitmap red = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        String uri = "file://" + file.getAbsolutePath();
        // Before any async load the sync path finds nothing, so the later non-null result comes
        // from what the async load left behind.
        assertNull(loader.loadImageSync(uri, 10, 5));

        load(uri);
        Bitmap bitmap = (Bitmap) result;
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        assertTrue(bitmap.getWidth() <= 20 && bitmap.getWidth() >= 10);
        int pixel = bitmap.getPixel(1, 1);
        // JPEG is lossy, so red is checked with tolerances rather than for an exact colour.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        assertNotNull(loader.loadImageSync(uri, 10, 5));
    }

    @Test
    public void aMissingPictureReportsTheFailure() throws Exception {
        load("file://" + new File(app.getCacheDir(), "none.png").getAbsolutePath());
        assertTrue(result instanceof Throwable);
    }
}
