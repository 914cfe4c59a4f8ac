/*
 * Lets the user pick a video from the device's MediaStore in pages of 20 shown as a thumbnail
 * grid, then hands the choice to CircleCaptruePlayVideoActivity. onCreate counts all videos, wires
 * the grid and paging buttons, posts the first page load and starts background threads that fill a
 * thumbnail cache in the app's external files directory. The paging state in Fstart, lastLength
 * and total is shared by the button handlers, getLoaclVideolist and the page label. Results with
 * code 1 or 2 from the player are passed back to this activity's caller.
 */
package com.sky.fire.module.circleVideo.Native;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.R;
import com.sky.fire.module.video.Native.ImportVideoHelper.VideoGridAdapter;
import com.sky.fire.module.video.Native.ImportVideoHelper.VideoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CircleImportVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView grid;
    /**
     * Holds only the current page's videos, in grid order, so a click position indexes straight
     * into it.
     */
    ArrayList<VideoModel> data_list = new ArrayList<>();
    /**
     * Offset of the first video on the current page within the newest-first list.
     */
    int Fstart = 0;
    int length = 20;
    int total = 0;
    /**
     * Row count of the last non-empty page query, used to step past a short last page.
     */
    int lastLength = 0;

    private KProgressHUD hud;
    private TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvp_activity_import_video);
        DataInit();
        ViewSetup();
        CacheSet();
    }


    // Pre-generates thumbnails in 8 threads, each handling the videos whose id % 8 matches its index
    void CacheSet(){
        for(int i = 0;i< 8;i++){
            final int num = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DiskSet(8,num);
                }
            }).start();
        }


    }


    void DataInit(){

        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Counts every external video once; the paging buttons and label compare against this
        // number, so videos added later are not counted.
        this.total = cursor.getCount();

    }

    void ViewSetup(){

        //gridview
        DisplayMetrics dm = new DisplayMetrics();
        CircleImportVideoActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int ivW = dm.widthPixels/4;
        grid = (GridView) findViewById(R.id.gridview_vd);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With ivW a quarter of the width this gives 4 columns, e.g. 1080/270 = 4.
        int col = screenWidth/ivW;

        grid.setOnItemClickListener(this);
        grid.setNumColumns(col);

        // The load is queued on the main thread and runs after onCreate returns, so tv and hud,
        // assigned below, already exist when getLoaclVideolist uses them.
        grid.post(new Runnable() {
            @Override
            public void run() {
                getLoaclVideolist(Fstart,length);
            }
        });
        tv = (TextView)findViewById(R.id.tv_27);

        // lastLength is still 0 here because the posted load has not run yet, so Fstart stays 0.
        Fstart+=lastLength;

        hud = KProgressHUD.create(CircleImportVideoActivity.this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.show();


        ImageButton back = (ImageButton) findViewById(R.id.ib_back_v);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("---------------"+Fstart);

                hud.show();
                // A toast reports that the first page is already shown.
                if(Fstart == 0){
                    hud.dismiss();
                    Toast.makeText(CircleImportVideoActivity.this,"已翻到第一页",Toast.LENGTH_LONG).show();
                }else{
                    // A full-page offset steps back one page; otherwise the current page is the
                    // short last one, so stepping back by its size returns to the previous full
                    // page. E.g. total 45: Fstart 40 leads back to 20.
                    if (Fstart%length == 0){
                        Fstart-=length;
                        getLoaclVideolist(Fstart,length);
                    }else{
                        Fstart-=lastLength;
                        getLoaclVideolist(Fstart,lastLength);
                    }
                }
            }
        });

        ImageButton to = (ImageButton) findViewById(R.id.ib_to_v);
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("+++++++++++++++++"+Fstart);
                hud.show();

                // curentPoint is the 1-based page number for an offset that is a multiple of
                // length, and totalPoint is the ceiling of total/length. E.g. total 45, Fstart 40:
                // page 3 of 3, so a toast reports the last page.
                int curentPoint = Fstart/length;
                if(Fstart%length == 0){
                    curentPoint+=1;
                }

                int totalPoint = total/length;
                if(total%length !=0){
                    totalPoint+=1;
                }

                if(curentPoint == totalPoint){
                    hud.dismiss();
                    Toast.makeText(CircleImportVideoActivity.this,"已翻到最后一页",Toast.LENGTH_LONG).show();
                }else {
                    System.out.println(Fstart + "+" + lastLength);
                    // Advances by the size of the page just shown, which is a full 20 except on
                    // the last page.
                    Fstart += lastLength;
                    getLoaclVideolist(Fstart, length);
                }
            }
        });


        ImageButton cancel = (ImageButton) findViewById(R.id.ib_cancel_v);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Reads one page newest id first by appending a SQL LIMIT offset,count to the sort order,
     * builds a VideoModel per row with a thumbnail, then replaces the grid adapter and the page
     * label.
     */
    public void getLoaclVideolist(int start,int length){


        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Video.Media._ID+" desc LIMIT "+start+","+length);
        if(cursor!=null){
            ArrayList<VideoModel> videoList = new ArrayList<>();
            while (cursor.moveToNext()){
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)); //id
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                //长度
                VideoModel videoModel = new VideoModel();
                //视频名称
                videoModel.setName(title);
                //视频路径
                videoModel.setUrl(url);
                //视频时长
                videoModel.setDuration(getMusicTime(duration));

                // Whole seconds, truncated; onItemClick compares this value against its minimum
                // length.
                videoModel.setSecond((int) (duration/1000));



                //判断是否为小米 MI MAX
                String deviceModel = android.os.Build.MODEL;
                // On this device model a bundled placeholder image is used instead of reading
                // frames from each video.
                if(deviceModel.equals("MI MAX")){
                    videoModel.setBitmap(BitmapFactory.decodeStream(CircleImportVideoActivity.class.getResourceAsStream("/res/mipmap-xxhdpi/devideo.png")));
                }else{
                    videoModel.setBitmap(getVideoThumb2(url,videoModel.getName()));
                }
                videoList.add(videoModel);

            }
            // An empty result leaves lastLength unchanged, so later paging steps keep using the
            // last real page size.
            if((cursor.getCount()!=0)){
                lastLength = cursor.getCount();
            }
            data_list = videoList;
            grid.setAdapter(new VideoGridAdapter(CircleImportVideoActivity.this,videoList));

            // Shows the total and "page x/y" with the same page arithmetic as the buttons, e.g.
            // total 45, Fstart 20 gives 2/3.
            tv.setText("共"+total+"个视频,当前第:"+((Fstart%length == 0)?(Fstart/length+1):(Fstart/length))+"/"+((total%length != 0)?(total/length+1):(total/length))+"页");
            hud.dismiss();
        }
    }



    /**
     * Looks up a cached thumbnail named after the video title; on a miss it grabs a frame from the
     * video and caches it. Returns null if no frame can be read.
     */
    public Bitmap getVideoThumb2(String path,String fileName) {




        Bitmap bitmap = null;
        File f = new File(getExternalFilesDir(null).getAbsolutePath()+"/"+fileName+".jpg");

        if(f.exists()){
            bitmap = BitmapFactory.decodeFile(getExternalFilesDir(null).getAbsolutePath()+"/"+fileName+".jpg",null);
        }
        // A file that does not decode (a cache thread is still writing it) is read from the video.
        if(bitmap == null){
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(path);
                // Without a time argument the retriever picks a representative frame; if this is
                // null, the save below throws and the exception is caught here.
                bitmap = media.getFrameAtTime();
                saveBitmap(fileName, bitmap);
            } catch (Exception e) {
                System.out.println("Error");
            }
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Writes PNG data under a .jpg name, and PNG ignores the quality value. Returns the path only
     * after a successful flush, otherwise "" (also when the file cannot be opened).
     */
    String saveBitmap(String bitName,Bitmap mbitmap){
        String savePath = "";
        File file = new File(getExternalFilesDir(null).getAbsolutePath()+"/"+bitName+".jpg");
        try{
            // A failure here is only logged; opening the stream below still creates the file or
            // returns "".
            file.createNewFile();
        }catch (IOException e){
            System.out.println("在保存图片时出错："+e.toString());
        }

        FileOutputStream fOut = null;
        try{
            fOut = new FileOutputStream(file);
        }catch (FileNotFoundException e){
            e.printStackTrace();
            return savePath;
        }

        // The stream is flushed and closed even if compress fails.
        mbitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
            savePath = getExternalFilesDir(null).getAbsolutePath()+"/"+bitName+".jpg";
        }catch (IOException e){
            e.printStackTrace();
        }
        try {
            fOut.close();
        }catch (IOException e){
            e.printStackTrace();
        }

        return savePath;
    }

    /**
     * Scans all videos newest first, skips titles that already have a cached file and takes only
     * those whose id modulo threadNum equals threadId, so each video goes to one thread. E.g. with
     * 8 threads, id 42 goes to thread 2.
     */
    void DiskSet(int threadNum,int threadId){


        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, MediaStore.Video.Media._ID+" desc");
        if(cursor!=null){
            while (cursor.moveToNext()){
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                File f = new File(getExternalFilesDir(null).getAbsolutePath()+"/"+title+".jpg");
                if(!f.exists()){
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)); //id
                    if(id%threadNum == threadId){
                        System.out.println("Thread:-------------"+threadId+"-----------"+id);
                        Bitmap thumb = getVideoThumb2(url,title);
                        // no frame could be read from this video
                        if (thumb != null) {
                            saveBitmap(title, thumb);
                        }
                    }
                }

            }

        }


    }

    /**
     * Formats milliseconds as mm:ss with two-digit padding; minutes are not wrapped into hours,
     * e.g. 3725000 ms gives "62:05", and anything under one second gives "00:00".
     */
    private static String getMusicTime(long time){
        if(time == 0){
            return "00:00";
        }
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("00");
        time = time/1000;
        String miao = decimalFormat.format(time%60);
        String fen = decimalFormat.format(time/60);
        return fen+":"+miao;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VideoModel model = data_list.get(i);
        //判断是否小于6秒
        if(model.getSecond() < 6){
            Toast.makeText(CircleImportVideoActivity.this,"5秒以下视频不能导入",Toast.LENGTH_LONG).show();
        }else{
            String info = getIntent().getStringExtra("arg1");
            Intent intent1 = new Intent();
            intent1.putExtra("arg1",info);
            intent1.putExtra("VideoPath",model.getUrl());
            // The current time in milliseconds gives the player a name for the new clip.
            String videoName = ""+System.currentTimeMillis();
            intent1.putExtra("VideoName",videoName);
            intent1.setClass(CircleImportVideoActivity.this,CircleCaptruePlayVideoActivity.class);
            CircleImportVideoActivity.this.startActivityForResult(intent1,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 are relayed with their data, closing the picker; any other code
        // leaves it open on the same page.
        if(resultCode == 1){
            setResult(1,data);
            finish();
        }else if(resultCode == 2){
            CircleImportVideoActivity.this.setResult(2,data);
            CircleImportVideoActivity.this.finish();
        }
    }
}
