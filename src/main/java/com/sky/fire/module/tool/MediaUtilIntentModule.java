/*
 * Exposes media helpers to React Native JS: sharing several images at once, and saving remote
 * images or videos into a BaiE folder under the public DCIM directory. shareToWechat (after the
 * storage permission) and saveToDisk both go through save, which records the batch in the
 * imageList, downPathMap and extension fields. Videos go to DownloadManager and are copied out as
 * each finishes, while images go to DownloadService and are tallied in downPathMap until every URL
 * has a result. Then disposeImg copies each image out, or, when shareToWechat got a non-empty URL,
 * redraws it with a white footer holding a QR code and two random caption lines. Every saved file
 * is passed to the media scanner, the shared progress dialog is closed and a RNMediaDisposeFinish
 * event is emitted to JS.
 */
package com.sky.fire.module.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.common.lib.util.AppUtil;
import com.common.lib.util.DisplayUtil;
import com.common.lib.util.StorageUtils;
import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.callback.DownloadListener;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.downloader.exception.DownloadException;
import com.common.lib.util.log.LogUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sky.fire.dialog.DownLoadingDialog;
import com.sky.fire.global.Global;
import com.sky.fire.utils.FileUtils;
import com.sky.fire.utils.ImageUtil;
import com.sky.fire.utils.Md5FileNameGenerator;
import com.sky.fire.utils.ShareUtil;
import com.sky.fire.utils.ToastUtil;
import com.sky.fire.utils.download.DownloadListner;
import com.sky.fire.utils.download.DownloadManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class MediaUtilIntentModule extends ReactContextBaseJavaModule {
    /**
     * Output directory DCIM/BaiE, set once in the constructor; every saved image and video is
     * written here.
     */
    private String path;
    /**
     * Extension of the current batch, stored by save; the video finish callback and disposeImg
     * read this field when they run, not the value from when the download started.
     */
    private String extension;
    /**
     * Supplies the cache file name for a URL, in both downloadVideo and downloadMethod.
     */
    private Md5FileNameGenerator md5FileNameGenerator;
    /**
     * Per batch: URL to cache path on success, or "" on failure; its size reaching imageList's
     * size is what ends an image batch.
     */
    private Map<String, String> downPathMap;
    /**
     * Per batch, the image URLs in request order without duplicates (video URLs are added with
     * duplicates); its size is the total in the progress text.
     */
    private List<String> imageList;
    /**
     * Shared progress dialog, created by shareToWechat or lazily by save, and updated and closed
     * by the download callbacks.
     */
    DownLoadingDialog downLoadingDialog;
    /**
     * Content of the QR code; addQrOverlay checks this field, not its parameter, for emptiness.
     */
    private String shareUrl;
    /**
     * True only after shareToWechat with a non-empty URL, false after saveToDisk; it also picks
     * the 1 or 0 suffix of saved image names.
     */
    private boolean isNeedAddOverlay;
    /**
     * Cache path of the most recently started video; each video's callback keeps its own copy
     * instead.
     */
    private String videoCachePath;
    /**
     * Created on first use by drawText.
     */
    private Random random;

    /**
     * Three caption pairs; drawText picks a row with nextInt(3), so the row count and that bound
     * must match.
     */
    String describeArray[][] = {{"与其偷偷观望", "不如马上扫一扫"}, {"小手扫一扫", "健康早报道"}, {"扫一扫", "我们的故事就开始了"}};

    public MediaUtilIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        path = path.concat("/").concat("BaiE");
        // mkdir creates only the final BaiE level, and its result is not checked.
        File filefile = new File(path);
        if (!filefile.exists()) {//如果文件夹不存在
            filefile.mkdir();//创建文件夹
        }
        md5FileNameGenerator = new Md5FileNameGenerator();
    }

    @Override
    public String getName() {
        return "MediaUtilIntentModule";
    }

    @ReactMethod
    public void shareMultipleImage(ReadableArray pic, Promise promise) {
        new Thread(() -> {
            try {
                ArrayList<Uri> imageList = new ArrayList<>();
                File file = null;
                for (int i = 0; i < pic.size(); i++) {
                    String src = pic.getString(i);
                    if (src != null && getCurrentActivity() != null) {
                        if (src.startsWith("file:///")) {
                            src = src.split("///")[1];
                            file = ShareUtil.copyFileToExternalCache(getCurrentActivity(), new File(src));
                        } else {
                            file = ShareUtil.inputStreamToFile(ShareUtil.openStream(src), ".png", getCurrentActivity());
                        }
                        Uri uri = ShareUtil.getUriFromFile(getCurrentActivity(), file);
                        if (uri != null) {
                            imageList.add(uri);
                        }
                    }
                }
                // Shares whatever URIs were collected, possibly none; the promise resolves without
                // checking the list.
                ShareUtil.shareMultipleImage(getCurrentActivity(), imageList, "图片分享");
                promise.resolve("分享成功");
            } catch (Exception e) {
                promise.reject("-1", "多图分享失败");
            }
        }).start();
    }

    /**
     * Parses with Gson; input that is not a JSON array gives an empty list, and array items that
     * are not objects are skipped.
     */
    private List<String> getImageListByJson(String json) {
        JsonElement element = new JsonParser().parse(json);
        ArrayList<String> list = new ArrayList<>();
        if (element.isJsonArray()) {
            JsonArray jsonArray = element.getAsJsonArray();
            for (JsonElement item : jsonArray) {
                if (item.isJsonObject()) {
                    list.add(item.getAsString());
                }
            }
        }
        return list;
    }

    /**
     * @param jsonImages 图片json数组
     * @param logoUrl    分享URL
     */
    @ReactMethod
    public void shareToWechat(final String jsonImages, final String logoUrl, final String extension) {
        // Both values live in fields, so they apply to the whole batch until the next
        // shareToWechat or saveToDisk call.
        isNeedAddOverlay = !TextUtils.isEmpty(logoUrl);
        shareUrl = logoUrl;
        Context context = null;
        // Falls back to the application context when no activity is attached.
        if (getCurrentActivity() == null) {
            context = getReactApplicationContext();
        } else {
            context = getCurrentActivity();
        }
        // A fresh dialog on each call, so save's lazy creation is skipped on this path.
        downLoadingDialog = new DownLoadingDialog(context);
        // If permission is denied, nothing is saved and the app settings screen opens instead.
        // AndPermission's wait dialog takes the activity's AppCompat theme.
        if (!AndPermission.hasPermissions(context, Permission.Group.STORAGE)) {
            final Context finalContext = context;
            // save runs only from the grant callback here, so nothing downloads until the request
            // is answered.
            AndPermission.with(finalContext)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            save(jsonImages, extension);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            AppUtil.goToSet(finalContext);
                        }
                    })
                    .start();
        } else {
            // Permission already held: save runs at once on this thread.
            save(jsonImages, extension);
        }
    }

    /**
     * Entry point with no permission check of its own.
     */
    @ReactMethod
    public void saveToDisk(final String jsonImages, String extension) {
        // a direct call from JS saves without the QR footer of an earlier shareToWechat
        isNeedAddOverlay = false;
        save(jsonImages, extension);
    }

    /**
     * Starts one batch. Each call replaces imageList and downPathMap with new collections, and any
     * callbacks still pending from an earlier batch then read the new ones.
     */
    private void save(final String jsonImages, String extension) {
        this.extension = extension;
        // a direct call from JS comes without shareToWechat's dialog
        if (downLoadingDialog == null) {
            downLoadingDialog = new DownLoadingDialog(getCurrentActivity() == null ? getReactApplicationContext() : getCurrentActivity());
        }
        String url = null;
        try {
            imageList = new ArrayList<>();
            downPathMap = new HashMap<>();
            // A malformed array jumps to the catch, keeping the URLs read so far; for images the
            // dialog is still shown below.
            JSONArray jsonArray = new JSONArray(jsonImages);
            for (int i = 0; i < jsonArray.length(); i++) {
                url = jsonArray.getString(i);
                final String finalUrl = url;
                // An image listed twice is fetched and counted once, as downPathMap keys by URL.
                if (!extension.equals("mp4") && imageList.contains(url)) {
                    continue;
                }
                imageList.add(url);
                // Videos: each URL shows the dialog and starts its download at once, duplicates
                // included.
                if (extension.equals("mp4")) {
                    downLoadingDialog.setData("视频下载中0%");
                    downLoadingDialog.show();
                    downloadVideo(url);
                } else {
                    // new Handler() binds to this thread's Looper; each image download starts 500
                    // ms later, after the loop has ended and the dialog below is shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            downloadMethod(finalUrl);
                        }
                    }, 500);
                }
            }
            LogUtils.e("imageList:" + imageList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Images start at "1/N" before any result arrives; three distinct URLs show a text ending
        // in 1/3.
        if (!extension.equals("mp4")) {
            downLoadingDialog.setData("图片下载中1/" + imageList.size());
            downLoadingDialog.show();
        }
    }

    /**
     * 下载视频
     *
     * @param url
     */
    public void downloadVideo(String url) {
        LogUtils.e("download video");
        String path1 = StorageUtils.getIndividualCacheDirectory(getCurrentActivity()).getAbsolutePath();
        path1 = path1.concat("/").concat("BaiE");
        File filefile = new File(path1);
        if (!filefile.exists()) {//如果文件夹不存在
            filefile.mkdir();//创建文件夹
        }
        videoCachePath = path1.concat("/").concat(md5FileNameGenerator.generate(url));
        // each video of a batch copies its own cache file
        final String cachePath = videoCachePath;
        // The listener is registered with add before download is called with the same URL.
        DownloadManager.getInstance().add(url, path1, md5FileNameGenerator.generate(url), new DownloadListner() {
            @Override
            public void onProgress(float progress) {
                // progress is multiplied by 100 and truncated: 0.374 gives 37%.
                String data = "视频下载中" + (int) (progress * 100) + "%";
                downLoadingDialog.setData(data);
            }

            @Override
            public void onPause() {
                LogUtils.e("onPause");
            }

            @Override
            public void onFinished() {
                //保存文件，通知图库更新，关闭加载框，发送广播通知处理完成
                String savePath = path.concat("/").concat("baie-" + System.currentTimeMillis()).concat(".").concat(extension);
                saveFile(cachePath, savePath);
            }

            @Override
            public void onCancel() {
                // A cancel closes the shared dialog even while other videos of the batch may still
                // be running.
                LogUtils.e("onCancel");
                ToastUtil.show("下载视频失败");
                downLoadingDialog.cancel();
            }
        });
        DownloadManager.getInstance().download(url);
    }

    /**
     * 视频保存到文件
     *
     * @param cachePath
     * @param savePath
     */
    public void saveFile(String cachePath, String savePath) {
        // Copies first so the scan below sees the finished file, and the cache file is deleted
        // only after the copy. Each finished video emits its own RNMediaDisposeFinish and closes
        // the dialog, so a batch of n videos sends n events.
        FileUtils.fileCopy(cachePath, savePath);
        notificationMediaUpdate(savePath);
        FileUtils.deleteFile(cachePath);
        downLoadingDialog.cancel();
        DeviceEventManagerModule.RCTDeviceEventEmitter rctDeviceEventEmitter = Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        rctDeviceEventEmitter.emit("RNMediaDisposeFinish", null);
    }

    /**
     * Same cache folder and naming as downloadVideo, but through DownloadService; the task id is
     * url.hashCode(), and the listener carries the URL and cache path so each result can be
     * matched to imageList.
     */
    public void downloadMethod(String url) {
        String path1 = StorageUtils.getIndividualCacheDirectory(getCurrentActivity()).getAbsolutePath();
        path1 = path1.concat("/").concat("BaiE");
        File filefile = new File(path1);
        if (!filefile.exists()) {//如果文件夹不存在
            filefile.mkdir();//创建文件夹
        }
        String path2 = path1.concat("/").concat(md5FileNameGenerator.generate(url));
        DownloadInfo.Builder builder = new DownloadInfo.Builder();
        builder.setUrl(url);
        builder.setId(url.hashCode());
        builder.setPath(path2);
        final DownloadInfo downloadInfo = builder.build();
        downloadInfo.setDownloadListener(downloadListener(getCurrentActivity(), path2, url));
        DownloadService.getDownloadManager(getCurrentActivity()).download(downloadInfo);
    }

    /**
     * Callbacks other than success and failure only log or do nothing.
     */
    private DownloadListener downloadListener(final Activity activity, final String cachePath, final String downLoadUrl) {
        return new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onWaited() {
                LogUtils.e("onWaited");
            }

            @Override
            public void onPaused() {
                LogUtils.e("onPaused");
            }

            @Override
            public void onDownloading(long progress, long total) {
                LogUtils.e("onDownloading");
            }

            @Override
            public void onRemoved() {
                LogUtils.e("onRemoved");
            }

            @Override
            public void onDownloadSuccess() {
                LogUtils.e("onDownloadSuccess");
                // The containsKey guard counts each URL once even if it reports more than one
                // result.
                if (downPathMap.containsKey(downLoadUrl)) {
                    return;
                }
                downPathMap.put(downLoadUrl, cachePath);
                // The second of three results shows a text ending in 2/3.
                String data = "图片下载中" + downPathMap.size() + "/" + imageList.size();
                downLoadingDialog.setData(data);
                downloadFinish();
            }

            @Override
            public void onDownloadFailed(DownloadException e) {
                LogUtils.e("onDownloadFailed" + e.getMessage());
                if (downPathMap.containsKey(downLoadUrl)) {
                    return;
                }
                // An empty path marks a failure: it still counts toward completion, but disposeImg
                // skips it.
                downPathMap.put(downLoadUrl, "");
                // 1-based position in the deduplicated list: a failure of the third distinct URL
                // reports 3.
                int indexNum = imageList.indexOf(downLoadUrl);
                ToastUtil.show("第" + (indexNum + 1) + "张图片下载失败，请重新转发");
                downloadFinish();
            }
        };
    }

    /**
     * 处理图片
     */
    public void disposeImg() {
        // Walks imageList from last to first, handling only URLs with a non-empty cache path.
        for (int i = imageList.size() - 1; i >= 0; i--) {
            String url = imageList.get(i);
            String path1 = downPathMap.get(url);
            if (!TextUtils.isEmpty(path1)) {
                // Name from the URL hash plus 1 with overlay or 0 without: hashCode -42 with
                // overlay and jpg gives baie--421.jpg, so saving the same URL again in the same
                // mode writes over that file.
                String path2 = path.concat("/").concat("baie-" + url.hashCode()).concat(isNeedAddOverlay ? "1" : "0").
                        concat(".").concat(extension);
                //需要添加水印
                if (isNeedAddOverlay) {
                    // Overlay branch deletes the cache file after writing; the copy branch below
                    // leaves the cache file in place.
                    Bitmap source = BitmapFactory.decodeFile(path1);
                    Bitmap resultmap = addQrOverlay(source, shareUrl);
                    ImageUtil.saveBitmap(resultmap, path2);
                    // Both bitmaps are recycled right after saving to free pixel memory;
                    // addQrOverlay can return null.
                    if (source != null) {
                        source.recycle();
                    }
                    if (resultmap != null) {
                        resultmap.recycle();
                    }
                    FileUtils.deleteFile(path1);
                }
                //不需要
                else {
                    FileUtils.fileCopy(path1, path2);
                }
                notificationMediaUpdate(path2);
            }
        }
    }

    public void downloadFinish() {
        // Called after every image result and acts only once each URL in imageList has an entry,
        // success or failure. With three URLs, the first two results return here and the third
        // runs disposeImg, closes the dialog and emits RNMediaDisposeFinish.
        if (downPathMap.size() == imageList.size()) {
            disposeImg();
            downLoadingDialog.cancel();
            DeviceEventManagerModule.RCTDeviceEventEmitter rctDeviceEventEmitter = Global.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            rctDeviceEventEmitter.emit("RNMediaDisposeFinish", null);
        }
    }

    public void notificationMediaUpdate(String pathString) {
        // Notifies the scanner twice, by a direct MediaScannerConnection scan and by the scan-file
        // broadcast, through the activity if attached, else the application context.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(pathString)));//pathString是变化的路径
        if (getCurrentActivity() != null) {
            MediaScannerConnection.scanFile(getCurrentActivity(), new String[]{pathString.toString()}, null, null);
            getCurrentActivity().sendBroadcast(intent);
        } else {
            MediaScannerConnection.scanFile(getReactApplicationContext(), new String[]{pathString.toString()}, null, null);
            getReactApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * 在图片底部添加二维码和文案
     *
     * @param originBitmap 原图
     * @param shareUrl     分享url
     * @return
     */
    public Bitmap addQrOverlay(Bitmap originBitmap, String shareUrl) {
        // Returns null with a toast when the shareUrl field is empty, and null for a null or
        // zero-sized bitmap; the parameter serves only as QR content.
        if (TextUtils.isEmpty(this.shareUrl)) {
            ToastUtil.show("分享URL不能为空");
            return null;
        }
        if (originBitmap == null) {
            return null;
        }
        // Design sizes converted to px; at density 3 the QR is 240, the footer 375 and the
        // reference height 1125.
        int qrCodeW = DisplayUtil.dip2px(getCurrentActivity(), 80);
        int footSpace = DisplayUtil.dip2px(getCurrentActivity(), 30);
        int footH = DisplayUtil.dip2px(getCurrentActivity(), 125);
        int standardHeight = DisplayUtil.dip2px(getCurrentActivity(), 375);
        int standardWidth = DisplayUtil.dip2px(getCurrentActivity(), 428);
        int originalHeight = 0;
        int originalWidth = originBitmap.getWidth();
        originalHeight = originBitmap.getHeight();
        if (originalHeight == 0 || originalWidth == 0) {
            return null;
        }
        Bitmap bitmap = originBitmap;
        // Scale factor for every footer part: image width over the reference height, so 1080 wide
        // at density 3 gives 0.96.
        double rate = (float) originalWidth / (float) standardHeight;
        // Images under 500 px on both sides are enlarged so the longer side is 500, so 400x300
        // becomes 500x375, and the rate is recomputed from the new width.
        if (originalWidth < 500 && originalHeight < 500) {
            //放大原图片
            float maxLength = Math.max(originalWidth, originalHeight);
            float scale = 500f / maxLength;
            bitmap = newBitmap(originBitmap, scale);
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();
            rate = (float) originalWidth / (float) standardHeight;
        }
        //设置特殊的
        float addFootH = 0f;
        // Landscape only, a square counting as portrait: the footer is a third of the height by
        // int division and the rate is footer over design footer, so 1920x1080 at density 3 gives
        // 360 and 0.96.
        if (originalWidth > originalHeight) {
            addFootH = originalHeight / 3;
            rate = addFootH / footH;
        }
        // Images that are very flat, under half the design footer tall, use a fixed rate of 0.5
        // for QR and text while keeping the third-height footer.
        if (originalWidth > originalHeight && originalHeight < footH / 2) {
            rate = 0.5;
        }

        //实际绘制的二维码宽
        qrCodeW *= rate;
        if (addFootH == 0f) {
            // Portrait: design footer times rate, so 375 * 0.96 gives 360 and a 1080x1920 image
            // becomes 1080x2280.
            addFootH = (int) (footH * rate);
        }
        //新生成的图片
        Bitmap finalBitmap = Bitmap.createBitmap(originalWidth, (int) (originalHeight + (int) addFootH), Bitmap.Config.ARGB_8888);
        //设置默认图片颜色
        finalBitmap.eraseColor(Color.parseColor("#ffffff"));
        //画布，作画的背景，参数是上面的那张空图
        Canvas canvas = new Canvas(finalBitmap);
        //画图（原图）
        canvas.drawBitmap(bitmap, 0, 0, null);

        Bitmap QrBitmap = ImageUtil.createQRCode(shareUrl, (int) qrCodeW);
        // Rescales the generated code so its width is exactly qrCodeW, whatever size createQRCode
        // returned.
        float qrRate = (float) qrCodeW / (float) QrBitmap.getWidth();
        //新成成的二维码
        Bitmap scaleQrbitmap = newBitmap(QrBitmap, qrRate);
        // Right-aligned and vertically centred in the footer with equal margins: (360 - 230) / 2 =
        // 65, so for 1080x1920 the QR lands at x 785, y 1985.
        canvas.drawBitmap(scaleQrbitmap, originalWidth - (int) ((addFootH - (int) (qrCodeW)) / 2) - qrCodeW, originalHeight + (int) ((addFootH - (int) (qrCodeW)) / 2), null);
        // Captions go at the left of the same footer.
        drawText(canvas, rate, addFootH, originalHeight);
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }

    //图片缩放
    private Bitmap newBitmap(Bitmap originBitmap, float scale) {
        // Uniform scale on both axes, with filtering on in createBitmap.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        return bitmap;
    }

    //随机选取一组文案绘制到底部区域
    public void drawText(Canvas canvas, double rate, float footHeight, float originalHeight) {
        if (random == null) {
            random = new Random();
        }
        // One of the three pairs, and a coin flip decides whether the first or the second line is
        // large, bold and underlined.
        int index = random.nextInt(3);
        String lines[] = describeArray[index];
        drawText(canvas, rate, footHeight, originalHeight, lines[0], lines[1], random.nextBoolean());
    }

    /**
     * Draws two caption lines at the left of the footer, one 22 sp bold and one 15 sp, with the
     * sizes, underline stroke and 10 dp gap all multiplied by rate so they follow the footer's
     * scale.
     */
    public void drawText(Canvas canvas, double rate, float footHeight, float originalHeight, String describe1, String
            describe2, boolean isFirstLine) {
        int textSize1 = DisplayUtil.sp2px(getCurrentActivity(), 15);
        int textSize2 = DisplayUtil.sp2px(getCurrentActivity(), 22);
        int lineH = DisplayUtil.dip2px(getCurrentActivity(), 5);
        int qrCodeW = DisplayUtil.dip2px(getCurrentActivity(), 38);
        int addTitleH = DisplayUtil.dip2px(getCurrentActivity(), 10);
        //特殊的设备参数
        float freeFixH = (float) (textSize1 * rate);
        float freeFixH2 = (float) (textSize2 * rate);
        float freeFixH3 = (float) (lineH * rate);
        float freeFixH4 = (float) (addTitleH * rate);
        Paint paint = new Paint();
        paint.setAntiAlias(true);//去掉齿
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.LEFT);

        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);//去掉齿
        paint2.setColor(Color.parseColor("#333333"));
        paint2.setTextAlign(Paint.Align.LEFT);
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        // The chosen line gets bold and the large size; the other keeps the small size and a
        // stroke width of 1.
        if (isFirstLine) {
            paint.setTypeface(bold);
            paint.setTextSize(freeFixH2);//设大的字体
            paint2.setStrokeWidth(1);
            paint2.setTextSize(freeFixH);
        } else {
            paint2.setTypeface(bold);
            paint2.setTextSize(freeFixH2);//这是大的
            paint.setStrokeWidth(1);
            paint.setTextSize(freeFixH);//设小的字体
        }


        //画笔
        Paint paint3;
        paint3 = new Paint();
        // Green underline whose stroke is the 5 dp line width times rate.
        paint3.setColor(Color.parseColor("#FF6CBB69"));
        paint3.setStrokeWidth(freeFixH3);
        float width1 = 0;
        // Underline length is the measured width of whichever line is large.
        if (isFirstLine) {
            width1 = paint.measureText(describe1);
        } else {
            width1 = paint2.measureText(describe2);
        }
        // Heights are descent minus ascent from each paint's metrics, so they follow the sizes set
        // above.
        Paint.FontMetrics fontMetricsInt = paint.getFontMetrics();
        float height1 = fontMetricsInt.descent - fontMetricsInt.ascent;

        Paint.FontMetrics fontMetricsInta = paint2.getFontMetrics();
        float height2 = fontMetricsInta.descent - fontMetricsInta.ascent;

        float textTotalH = height2 + height1 + freeFixH4;
        // The top margin that centres the two lines vertically in the footer. It also serves as
        // the left x of the text.
        float textTotalFix = (footHeight - textTotalH) / 2f;
        float firstBaseline = textTotalFix + freeFixH4;
        float secondBaseline = freeFixH4 + firstBaseline + height1;


        // Only the underline differs: it runs along the baseline of the large line; every y adds
        // originalHeight to land in the footer.
        if (isFirstLine) {
            canvas.drawLine(textTotalFix, originalHeight + firstBaseline, textTotalFix + width1, originalHeight + firstBaseline, paint3);
            canvas.drawText(describe1, textTotalFix, originalHeight + firstBaseline, paint); //当前坐标
            canvas.drawText(describe2, textTotalFix, originalHeight + secondBaseline, paint2); //当前坐标
        } else {
            canvas.drawLine(textTotalFix, originalHeight + secondBaseline, textTotalFix + width1, originalHeight + secondBaseline, paint3);
            canvas.drawText(describe1, textTotalFix, originalHeight + firstBaseline, paint); //当前坐标
            canvas.drawText(describe2, textTotalFix, originalHeight + secondBaseline, paint2); //当前坐标
        }

    }

}
