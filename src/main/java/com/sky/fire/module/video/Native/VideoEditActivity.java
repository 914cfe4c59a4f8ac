/*
 * Plays a fixed video file from the root of external storage and offers a clip button. The button
 * hands that same path to VideoClipHelper and then seeks playback.
 */
package com.sky.fire.module.video.Native;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.sky.fire.module.video.Native.ImportVideoHelper.VideoClipHelper;

public class VideoEditActivity extends Activity {
    VideoView videoView;
    String videoPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        Intent data=getIntent();
        // The path is hard-coded and does not come from the starting intent.
        videoPath =Environment.getExternalStorageDirectory()+"/555555.mp4";
        data.getStringExtra("VideoName");
        videoView=(VideoView)findViewById(R.id.edit_video);
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.start();
        Button btnClip=(Button)findViewById(R.id.btnClip);
        btnClip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clip();
                // VideoView.seekTo takes milliseconds, so playback jumps to 3 seconds once
                // clipVideo returns.
                videoView.seekTo(3000);
            }
        });
    }
    void clip(){
        VideoClipHelper helper=new VideoClipHelper();
        String newVideoPath=Environment.getExternalStorageDirectory()+"/555555.mp4";
        // The clip is written to the same path that is playing, with these two bounds passed as
        // they stand.
        helper.clipVideo(newVideoPath,2000000L,10000000L);

    }
}
