/*
 * Passes an image path, read from a result intent, to the Callback with isOrig set to false. The
 * camera preview path is sent as it is. The picker path is first scaled through ImageUtil. Nothing
 * is sent when the path is empty, the file is missing, or scaling fails.
 */
package com.orange.uikit.business.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.orange.uikit.common.util.media.ImageUtil;

import java.io.File;

/**
 * 把选图、拍照预览界面返回的图片交给发送回调
 */
public class SendImageHelper {
    public interface Callback {
        void sendImage(File file, boolean isOrig);
    }

    /**
     * 拍照预览界面点了发送：发送缩放后的图片
     */
    public static void sendImageAfterPreviewPhotoActivityResult(Intent data, Callback callback) {
        String path = data.getStringExtra("ImageFilePath");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            callback.sendImage(new File(path), false);
        }
    }

    /**
     * 从相册选的图片：缩放后发送
     */
    public static void sendImageAfterSelfImagePicker(Activity activity, Intent data, Callback callback) {
        String path = data.getStringExtra("file_path");
        // The result is null when the path is empty or ImageUtil cannot decode or write the image.
        File scaled = TextUtils.isEmpty(path) ? null : ImageUtil.getScaledImageFileWithMD5(new File(path), "image/jpeg");
        if (scaled != null) {
            callback.sendImage(scaled, false);
        }
    }
}
