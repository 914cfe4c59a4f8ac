/*
 * Drives MediaUtilIntentModule through a React context against a loopback HTTP server that serves
 * a 600×450 PNG and some video bytes. Checks cover what lands in DCIM/BaiE, the toasts, and what
 * JS receives. Saving and sharing finish by emitting RNMediaDisposeFinish or by resolving a
 * promise, and awaitJs waits for that line. setUp follows a fixed order: storage permissions and
 * the folder first, then the context stored in Global.reactApplicationContext, then a resumed host
 * activity for share sheets. Saved names are "baie-", the URL's hashCode, an index digit for
 * images, and the extension.
 */
package com.sky.fire.module.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sky.fire.global.Global;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** MediaUtilIntentModule's saving and sharing, from its module calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaUtilIntentModuleTest {
    /**
     * Maps a request path to its body; any path not in the map gets a 404, which is how a failed
     * download is produced.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    private String root;
    private Activity host;
    private CallScript js;
    private File saved;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, and root is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        Bitmap photo = Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888);
        // A single flat colour, so the plain picture has no pattern a QR reader could pick up.
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        served.put("/a.png", png.toByteArray());
        // Not a real video; the module is expected to save these bytes unchanged.
        served.put("/v.mp4", "not really a movie, but bytes to save".getBytes());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's camera folder
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "BaiE");
        ReactApplicationContext rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        rn.initializeWithModules(Collections.singletonList(new MediaUtilIntentModule(rn)));
        // as the app does once its React context is made
        Global.reactApplicationContext = rn;
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Makes host the module's current activity, which is the one the share chooser is later
        // started from.
        rn.onHostResume(host);
        js = new CallScript(rn);
        // RECEIVED is static, so lines left by an earlier test would otherwise satisfy awaitJs at
        // once.
        CallScript.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until JS got the line, for at most ten seconds. */
    static void awaitJs(String line) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!CallScript.RECEIVED.contains(line) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            // Each round sleeps 50 ms for worker threads and then runs up to 100 ms of main-looper
            // tasks. The message of the final assertion lists everything received if the line
            // never came.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(CallScript.RECEIVED.toString(), CallScript.RECEIVED.contains(line));
    }

    @Test
    public void shareToWechatSavesImagesWithAQrFooterOfTheLink() throws Exception {
        String url = root + "/a.png";
        // The URL list goes in as a JSON array inside a JS string, hence the double escaping. The
        // second argument is the link for the QR code, and the third is the file extension.
        js.call("MediaUtilIntentModule.shareToWechat(\"[\\\"" + url + "\\\"]\", \"https://example.com/s/1\", \"jpg\")");
        awaitJs("emit [\"RNMediaDisposeFinish\",null]");
        // Shared images end in index 1, while the plain save later in this test ends in 0, so both
        // files sit side by side.
        Bitmap image = BitmapFactory.decodeFile(new File(saved, "baie-" + url.hashCode() + "1.jpg").getPath());
        assertEquals(600, image.getWidth());
        // The shared copy gains a 150-pixel footer under the 450-pixel photo.
        assertEquals(450 + 150, image.getHeight());
        // the footer's right square holds the QR code
        int[] pixels = new int[150 * 150];
        // Copies the footer's right square, x and y from 450 to 600, which is where the QR code
        // sits.
        image.getPixels(pixels, 0, 150, 450, 450, 150, 150);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(150, 150, pixels)))).getText();
        assertEquals("https://example.com/s/1", text);

        // a direct save afterwards keeps the plain picture
        CallScript.RECEIVED.clear();
        js.call("MediaUtilIntentModule.saveToDisk(\"[\\\"" + url + "\\\"]\", \"jpg\")");
        awaitJs("emit [\"RNMediaDisposeFinish\",null]");
        assertEquals(450, BitmapFactory.decodeFile(new File(saved, "baie-" + url.hashCode() + "0.jpg").getPath()).getHeight());
    }

    @Test
    public void saveToDiskCopiesImagesAndCountsFailedDownloads() throws Exception {
        String url = root + "/a.png";
        js.call("MediaUtilIntentModule.saveToDisk(\"[\\\"" + url + "\\\", \\\"" + root + "/gone.png\\\"]\", \"png\")");
        awaitJs("emit [\"RNMediaDisposeFinish\",null]");
        // The toast names the failed image by its 1-based position in the list; only the 404 URL
        // is second.
        assertEquals("第2张图片下载失败，请重新转发", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served.get("/a.png"), Files.readAllBytes(new File(saved, "baie-" + url.hashCode() + "0.png").toPath()));
        // The failed download leaves no file behind, and the PNG is copied byte for byte rather
        // than re-encoded.
        assertEquals(1, saved.list().length);
    }

    @Test
    public void saveToDiskOfAnImageListedTwiceFinishes() throws Exception {
        String url = root + "/a.png";
        // The same URL twice maps to the same file name, so both saves write one file; the call
        // must still finish and leave the full bytes.
        js.call("MediaUtilIntentModule.saveToDisk(\"[\\\"" + url + "\\\", \\\"" + url + "\\\"]\", \"png\")");
        awaitJs("emit [\"RNMediaDisposeFinish\",null]");
        assertArrayEquals(served.get("/a.png"), Files.readAllBytes(new File(saved, "baie-" + url.hashCode() + "0.png").toPath()));
    }

    @Test
    public void shareToWechatSavesVideos() throws Exception {
        js.call("MediaUtilIntentModule.shareToWechat(\"[\\\"" + root + "/v.mp4\\\"]\", \"\", \"mp4\")");
        awaitJs("emit [\"RNMediaDisposeFinish\",null]");
        File[] videos = saved.listFiles();
        assertEquals(1, videos.length);
        // Videos get no index digit, only digits after "baie-" and the extension.
        assertTrue(videos[0].getName().matches("baie-\\d+\\.mp4"));
        assertArrayEquals(served.get("/v.mp4"), Files.readAllBytes(videos[0].toPath()));
    }

    @Test
    public void shareMultipleImageOpensTheShareSheetWithEveryImage() throws Exception {
        // the module reads the path after "file:///" from the process's folder, "/" on the device
        File local = new File("target/share-b.png");
        Files.write(local.toPath(), served.get("/a.png"));
        js.call("MediaUtilIntentModule.shareMultipleImage([\"file:///target/share-b.png\", \"" + root + "/a.png\"])");
        // The promise resolves with this text once the chooser has been started.
        awaitJs("resolve MediaUtilIntentModule.shareMultipleImage \"分享成功\"");
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());
        for (Uri image : images) {
            // The local file and the downloaded one both end up as content URIs that the app's
            // resolver can open, each holding the original bytes.
            assertArrayEquals(served.get("/a.png"), RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image).readAllBytes());
        }
    }
}
