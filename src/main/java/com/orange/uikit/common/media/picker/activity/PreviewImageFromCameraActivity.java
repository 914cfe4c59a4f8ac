/*
 * Previews a captured photo decoded from ImageFilePath and returns RESULT_OK either way. Send
 * returns RESULT_SEND along with both image paths, while retake deletes the image first and
 * returns RESULT_RETAKE. Backing out without either button sets no result.
 */
package com.orange.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.orange.uikit.common.util.file.AttachmentStore;
import com.sky.fire.R;

/**
 * 拍照后的预览：发送返回 RESULT_SEND 和图片路径，重拍返回 RESULT_RETAKE
 */
public class PreviewImageFromCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_preview_image_from_camera_activity);
        final String imagePath = getIntent().getStringExtra("ImageFilePath");
        final String origPath = getIntent().getStringExtra("OrigImageFilePath");
        ((ImageView) findViewById(R.id.preview_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.preview_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // Both choices return RESULT_OK, so callers must tell them apart by the
                // RESULT_SEND and RESULT_RETAKE flags.
                result.putExtra("RESULT_SEND", true);
                result.putExtra("ImageFilePath", imagePath);
                result.putExtra("OrigImageFilePath", origPath);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        findViewById(R.id.preview_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the scaled image path is deleted; OrigImageFilePath is left untouched.
                AttachmentStore.delete(imagePath);
                setResult(RESULT_OK, new Intent().putExtra("RESULT_RETAKE", true));
                finish();
            }
        });
    }
}
