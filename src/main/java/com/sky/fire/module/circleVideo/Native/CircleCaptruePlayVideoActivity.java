/*
 * Shows a recorded video and lets the user play it, go back, or go on to upload. onCreate reads
 * the path and name from the launching intent, and the play button drives one MediaPlayer onto the
 * surface. The push button grabs a thumbnail frame, writes it to app storage and opens
 * CircleCaptrueUploadVideoActivity. Result codes 1 and 2 from that screen are passed up with their
 * data and this screen closes, so the outcome travels back to whoever opened this activity.
 */
package com.sky.fire.module.circleVideo.Native;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.sky.fire.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CircleCaptruePlayVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private MediaPlayer mediaPlayer;
    private SurfaceView videoView;
    SurfaceHolder surfaceViewHolder;
    String videoPath;
    String videoName;
    ImageButton play;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_captrue_play_camera);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("VideoPath");
        videoName = intent.getStringExtra("VideoName");

        videoView = findViewById(R.id.play_surfaceView);
        surfaceViewHolder = videoView.getHolder();
        // Keeps the display on while this surface is shown, so the screen timeout doesn't cut
        // playback.
        surfaceViewHolder.setKeepScreenOn(true);
        mediaPlayer = new MediaPlayer();
       play = findViewById(R.id.play);
        play.setOnClickListener(this);

        ImageButton push = findViewById(R.id.captrue_push);
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MINI_KIND asks for the larger of the two thumbnail sizes. A null frame makes
                // saveBitmap return an empty picDir.
                Bitmap thumb = getVideoThumb(videoPath,MediaStore.Images.Thumbnails.MINI_KIND);

                // arg1 is passed on unchanged, and the upload screen parses it as a JSON array of
                // tags.
                String value1 = getIntent().getStringExtra("arg1");
                Intent intent = new Intent();
                intent.putExtra("arg1",value1);
                intent.putExtra("VideoPath", videoPath);
                intent.putExtra("picDir",saveBitmap(videoName, thumb));
                intent.setClass(CircleCaptruePlayVideoActivity.this, CircleCaptrueUploadVideoActivity.class);
                // onActivityResult below checks only the result code, not this request code.
                startActivityForResult(intent,1);

            }
        });


        ImageButton back = findViewById(R.id.captrue_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling sends no data, so the caller sees RESULT_CANCELED with a null intent.
                setResult(RESULT_CANCELED,null);
                finish();
            }
        });
        }
    @Override
    public void onClick(final View view) {
        // The button hides while the video plays and comes back in the completion listener, so
        // each press starts a new run.
        view.setVisibility(View.GONE);
        // reset returns the player to its idle state so that setDataSource can be called again on
        // a later press.
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setDisplay(surfaceViewHolder);
        // prepareAsync returns at once, and playback starts later from the prepared callback.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * 获取视频的略缩图
     *
     * @param videoPath 视频的路径
     * @param kind      参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
     *                  其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
     * @return 视频缩略图
     */
    public static Bitmap getVideoThumb(String videoPath,  int kind) {
        // Any exception from thumbnail creation leaves bitmap null, so callers get null both for a
        // failed frame grab and for an error.
        Bitmap bitmap =null;
        try { bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,  kind); }
        catch (Exception e) { System.out.println("Error"); }

        return bitmap;
    }
    /**
     * 保存bitmap到本地
     */
    String saveBitmap(String name,Bitmap bitmap) {
        // The file is named after the video, so the same name overwrites the earlier thumbnail.
        // The content is PNG despite the .jpg suffix. Without a frame or a file to write, the
        // path is "" as after a failed flush.
        if (bitmap == null) {
            return "";
        }
        File filePic = new File(getExternalFilesDir(null).getAbsolutePath() + "/"+name+".jpg");

        try {
            // A failure to create the file is only logged. The stream below still tries to open it
            // and returns "" if it can't.
            filePic.createNewFile();
        } catch (IOException e) {
            System.out.println("在保存图片时出错：" + e.toString());
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePic);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        String path = "";
        try {
            fos.flush();
            // The path is set only after flush succeeds, so a flush error returns "" even though
            // the file may exist.
            path = getExternalFilesDir(null).getAbsolutePath() + "/"+name+".jpg";
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from the upload screen's back button, keeps
        // this screen open for another try.
        if (resultCode == 1) {
            setResult(1,data);
            finish();
        }else if(resultCode == 2){
            setResult(2,data);
            finish();
        }
    }
}
