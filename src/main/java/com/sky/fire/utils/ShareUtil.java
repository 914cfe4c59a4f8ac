/*
 * Each instance holds an activity and a WeChat API handle, wraps a page card or a picture in a
 * WXMediaMessage with a thumbnail, and sends it through send. The static helpers prepare local
 * files: they copy a file or write a stream into the share folder under the library's individual
 * cache directory, turn the files into content URIs through the package's ".fileprovider"
 * authority, and hand several of them to the system chooser on the UI thread.
 */
package com.sky.fire.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.common.lib.util.StorageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sharing: links and pictures to WeChat through its OpenSDK, and images to any app through the
 * system share sheet. Files to share are copied into the cache's share folder, which the app's
 * FileProvider serves. The WeChat app id comes from the setting sky.fire.wechat.appid.
 */
public class ShareUtil {
    /**
     * Width in pixels of every thumbnail sent to WeChat.
     */
    private static final int THUMB_SIZE = 150;
    private final Activity activity;
    private final IWXAPI api;

    private ShareUtil(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, System.getProperty("sky.fire.wechat.appid"), true);
    }

    /**
     * Makes a new instance on every call; nothing is cached, and each instance keeps the activity
     * it was given.
     */
    public static ShareUtil getInstance(Activity activity) {
        return new ShareUtil(activity);
    }

    /**
     * Reports the event and its properties to Zhuge analytics, against the held activity.
     */
    public void statisticsShareSuccess(String event, JSONObject properties) {
        ZhugeSDK.getInstance().track(activity, event, properties);
    }

    /**
     * A web page card; scene is a SendMessageToWX.Req scene (chat or moments).
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scaled to a 150×150 square whatever its shape, so a thumb that is not square is
            // stretched.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        return send(message, scene, "webpage");
    }

    public boolean sharePic(Bitmap bitmap, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // Keeps the aspect ratio at width 150: 600×900 gives 150*900/600 = 225, while 3000×10
        // gives 0, which Math.max raises to 1.
        int height = Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth());
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, height, true));
        return send(message, scene, "img");
    }

    private boolean send(WXMediaMessage message, int scene, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with its kind and send time, e.g. "img" at 1234 ms gives "img1234".
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Returns the OpenSDK's sendReq result, whether the request was handed on.
        return api.sendReq(req);
    }

    public static File copyFileToExternalCache(Activity activity, File file) throws IOException {
        File target = new File(shareDir(activity), file.getName());
        // The copy keeps the file's name and overwrites an earlier copy; a failed copy becomes an
        // IOException.
        if (!FileUtils.fileCopy(file.getPath(), target.getPath())) {
            throw new IOException("cannot copy " + file);
        }
        return target;
    }

    public static InputStream openStream(String url) throws IOException {
        // This opens a network connection and blocks; Android forbids that on the main thread, and
        // the caller owns the stream.
        return new URL(url).openStream();
    }

    /**
     * Writes the stream, closing it, to a new file with the suffix in the share folder.
     */
    public static File inputStreamToFile(InputStream in, String suffix, Activity activity) throws IOException {
        // createTempFile gives a new unique name "share…" plus suffix; a null suffix gives ".tmp".
        File target = File.createTempFile("share", suffix, shareDir(activity));
        // Listing in as a resource closes the caller's stream as well, even on failure.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }

    public static Uri getUriFromFile(Activity activity, File file) {
        // The authority must match a FileProvider registered as the package name plus
        // ".fileprovider", and the file must lie under a path it exposes, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /**
     * Opens the system share sheet with the images, titled title.
     */
    public static void shareMultipleImage(final Activity activity, ArrayList<Uri> uris, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the app receiving the intent read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent chooser = Intent.createChooser(intent, title);
        // Starting the chooser on the UI thread lets callers prepare the files on a worker thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(chooser);
            }
        });
    }

    private static File shareDir(Activity activity) {
        File dir = new File(StorageUtils.getIndividualCacheDirectory(activity), "share");
        // The result of mkdirs is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir;
    }
}
