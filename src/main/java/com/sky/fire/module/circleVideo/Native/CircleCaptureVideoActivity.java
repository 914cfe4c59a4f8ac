package com.sky.fire.module.circleVideo.Native;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Start of the circle video chain that CircleVideoIntentModule opens. It leads straight into
 * CircleImportVideoActivity with the caller's arg1 (the tags) and hands the chain's published
 * video back as result 2, the code the module forwards to JS; anything else closes with the
 * chain's own code.
 */
public class CircleCaptureVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, CircleImportVideoActivity.class);
            intent.putExtra("arg1", getIntent().getStringExtra("arg1"));
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the upload screen publishes with 1, passed up unchanged by the screens between
        setResult(resultCode == 1 || resultCode == 2 ? 2 : resultCode, data);
        finish();
    }
}
