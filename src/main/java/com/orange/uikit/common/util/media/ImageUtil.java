/*
 * Downscales images for sending or as thumbnails. decode first reads only the image bounds, then
 * picks a power-of-two sample size that brings the longer side under the limit. Scaled images are
 * named by the MD5 of their compressed bytes and stored in the image directory. Thumbnails keep
 * the source file name and go to the thumbnail directory. Both return null when decoding or
 * writing fails.
 */
package com.orange.uikit.common.util.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orange.uikit.common.util.storage.StorageType;
import com.orange.uikit.common.util.storage.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * 图片缩放与缩略图
 */
public class ImageUtil {
    // 发送图片的最大边长和缩略图的最大边长（像素）
    private static final int MAX_IMAGE_SIZE = 1280;
    /**
     * The limits are applied through power-of-two sampling, so the result can be up to half the
     * limit in size.
     */
    private static final int MAX_THUMB_SIZE = 350;

    /**
     * 把图片缩放到最大边长以内，存到图片目录，文件名为内容的 MD5。图片无法解码时返回 null
     */
    public static File getScaledImageFileWithMD5(File imageFile, String mimeType) {
        // A null bitmap means the file could not be decoded, so nothing is written.
        Bitmap bitmap = decode(imageFile, MAX_IMAGE_SIZE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only a mime type containing png keeps PNG; everything else becomes JPEG at quality 80.
        bitmap.compress(mimeType.contains("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(out.toByteArray())) {
                md5.append(String.format("%02x", b & 0xff));
            }
            // The name comes from the content, so identical output bytes always map to the same
            // file, which is overwritten.
            File scaled = new File(StorageUtil.getWritePath(md5 + ".jpg", StorageType.TYPE_IMAGE));
            write(scaled, out.toByteArray());
            return scaled;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 生成图片的缩略图，存到缩略图目录，文件名与原图相同。失败时返回 null
     */
    public static File makeThumbnail(Context context, File imageFile) {
        Bitmap bitmap = decode(imageFile, MAX_THUMB_SIZE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // The thumbnail reuses the source file name, so a later image with the same name
        // overwrites it.
        File thumb = new File(StorageUtil.getWritePath(imageFile.getName(), StorageType.TYPE_THUMB_IMAGE));
        try {
            write(thumb, out.toByteArray());
            return thumb;
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap decode(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Non-positive bounds mean the file is missing or not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example for 4000x3000 with a limit of 1280: 4000/1 and 4000/2 are too large, 4000/4 is
        // 1000, so the sample size is 4; with the limit of 350 it becomes 16.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static void write(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
