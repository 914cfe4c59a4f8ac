/*
 * Obtains one image, either from the camera or from a content picker, and leaves it at the
 * caller's output path. onCreate launches the camera or the picker, and onActivityResult either
 * trusts the camera to have written the file or copies the picked content there. On success the
 * caller gets file_path and from_local; otherwise it gets RESULT_CANCELED, the default when
 * setResult is never called.
 */
package com.orange.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 取一张图片：拍照（from = 2）或从相册选（其他值），存到给定路径。
 * 返回 RESULT_OK 和 file_path（图片路径）、from_local（是否来自相册）；取消或失败时返回 RESULT_CANCELED
 */
public class PickImageActivity extends Activity {
    public static final int FROM_CAMERA = 2;
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FILE_PATH = "file_path";
    private static final String EXTRA_FROM_LOCAL = "from_local";
    private static final int REQUEST_PICK = 1;

    public static void start(Activity activity, int requestCode, int from, String outPath) {
        // The short form passes defaults for the options that the long form ignores.
        start(activity, requestCode, from, outPath, false, 1, false, false, 0, 0);
    }

    /**
     * multiSelect 到 outputY 为多选、原图和裁剪的参数；本界面只取一张图，不裁剪
     */
    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int selectMax,
                             boolean supportOriginal, boolean crop, int outputX, int outputY) {
        // Only from and the output path are stored in the intent; the remaining arguments have no
        // effect.
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_FILE_PATH, outPath);
        activity.startActivityForResult(intent, requestCode);
    }

    private boolean fromCamera() {
        // A missing from extra defaults to FROM_CAMERA, so an intent without it opens the camera.
        return getIntent().getIntExtra(EXTRA_FROM, FROM_CAMERA) == FROM_CAMERA;
    }

    private String outPath() {
        return getIntent().getStringExtra(EXTRA_FILE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the camera or picker is already running, and its result still arrives
        // in onActivityResult, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (fromCamera()) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes straight to the output file through a content URI built from
            // the provider authority package name plus .fileprovider.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(outPath())));
            // Without write permission on the URI, the camera app could not save the photo.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a camera result with RESULT_OK succeeds without checking data, whereas a picker
        // result also needs non-null data and a successful copy.
        if (resultCode == RESULT_OK && (fromCamera() || data != null && copy(data))) {
            Intent result = new Intent();
            result.putExtra(EXTRA_FILE_PATH, outPath());
            // from_local is true only for images chosen in the picker.
            result.putExtra(EXTRA_FROM_LOCAL, !fromCamera());
            setResult(RESULT_OK, result);
        }
        finish();
    }

    // 把相册中选的图片复制到保存路径
    private boolean copy(Intent data) {
        // Both streams close automatically; any failure, such as a null URI or an unwritable path,
        // makes the copy report false.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(outPath())) {
            byte[] buffer = new byte[8192];
            // The loop stops on a read returning 0 or -1, writing only the bytes actually read
            // each time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
