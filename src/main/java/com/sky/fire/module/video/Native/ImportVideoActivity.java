/*
 * Lists the device's videos from the media store in pages of 20 thumbnails on a grid, and hands a
 * chosen video on to the capture-and-playback screen. Each page comes from a sorted query with a
 * LIMIT offset. The fields Fstart, lastLength and total are shared by the page buttons and the
 * loader, and together decide which rows come next and what page label is shown. Thumbnails come
 * from a disk cache in the app's external files directory. The cache is filled on demand while a
 * page loads, and also by eight background threads that split all videos by _id modulo 8.
 */
package com.sky.fire.module.video.Native;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sky.fire.module.video.Native.ImportVideoHelper.VideoGridAdapter;
import com.sky.fire.module.video.Native.ImportVideoHelper.VideoModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ImportVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {


    private TextView tv;

    private KProgressHUD hud;
    /**
     * Its own models are replaced on each page load, so a grid position indexes data_list directly
     * in onItemClick.
     */
    GridView grid;
    ArrayList<VideoModel> data_list = new ArrayList<>();
    /**
     * Fstart is the row offset of the page shown, length the page size, total the number of videos
     * in the store, and lastLength the row count of the last non-empty page loaded.
     */
    int Fstart = 0, length = 20, total = 0, lastLength = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_video);
        // DataInit runs first because the page label and the right button both read total.
        DataInit();
        ViewSetup();
        CacheSet();
    }


    /*******************
     * function:按照线程数量对分页视频缩略图缓存设置
     ********************/
    void CacheSet() {
        // Eight threads, each given its own index 0 to 7 through the final copy num, which the
        // anonymous Runnable needs.
        for (int i = 0; i < 8; i++) {
            final int num = i;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DiskSet(8, num);
                }
            }).start();
        }
    }


    /*******************
     * function:初始化数据
     ********************/
    void DataInit() {
        ContentResolver resolver = getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Counts every external video once; the pages and the label are computed from this count
        // and are not refreshed if videos are added later.
        total = cursor.getCount();
    }




    /*******************
     * function:视图设置
     ********************/
    void ViewSetup() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int cellWidth = displayMetrics.widthPixels / 4;

        grid = (GridView) findViewById(R.id.grid);
        // cellWidth is a quarter of the width, so dividing the width by it gives 4 columns for any
        // real screen width, for example 1080 / 270.
        int numColumns = getResources().getDisplayMetrics().widthPixels / cellWidth;
        grid.setOnItemClickListener(this);
        grid.setNumColumns(numColumns);
        // Posted so the first page loads on the UI thread after the grid is attached; the progress
        // HUD shown below is dismissed when that load ends.
        grid.post(new Runnable() {
            @Override
            public void run() {
                getLoaclVideolist(Fstart, length);
            }
        });

        tv = (TextView) findViewById(R.id.textView);
        // The posted load has not run yet, so lastLength is still 0 and Fstart stays 0.
        Fstart = Fstart + lastLength;

        hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.show();

        ImageButton Left = (ImageButton) findViewById(R.id.btnLeft);
        Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("---------------" + Fstart);
                hud.show();
                // At offset 0 there is no earlier page, so only the HUD is closed and a toast is
                // shown.
                if (Fstart == 0) {
                    hud.dismiss();
                    Toast.makeText(ImportVideoActivity.this, "已翻到第一页", Toast.LENGTH_LONG).show();
                } else {
                    // A whole-page offset steps back one full page, for example from 40 to 20. Any
                    // other offset steps back by the size of the last page loaded.
                    if (Fstart % length == 0) {
                        Fstart = Fstart - length;
                        getLoaclVideolist(Fstart, length);
                    } else {
                        Fstart = Fstart - lastLength;
                        getLoaclVideolist(Fstart, lastLength);
                    }

                }

            }
        });

        ImageButton Right = (ImageButton) findViewById(R.id.btnRight);
        Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("+++++++++++++++++" + Fstart);
                hud.show();
                int TotalPage = 0, MyPage = 0;
                int iTotal = total;
                int PageSize = length;
                // Page count rounded up: with 45 videos and 20 per page, 45 % 20 = 5, so TotalPage
                // is 3.
                if (iTotal % PageSize != 0) {
                    TotalPage = iTotal / PageSize + 1;
                } else {
                    TotalPage = iTotal / PageSize;
                }

                // Offsets 0, 20 and 40 give pages 1, 2 and 3. With 45 videos, the third page loads
                // 5 rows and sets lastLength to 5, and a further click here stops with a toast.
                if (Fstart % PageSize == 0) {
                    MyPage = Fstart / PageSize + 1;
                } else {
                    MyPage = Fstart / PageSize;
                }

                if (MyPage == TotalPage) {
                    hud.dismiss();
                    Toast.makeText(ImportVideoActivity.this, "已翻到最后一页", Toast.LENGTH_LONG).show();
                } else {
                    System.out.println(Fstart + "+" + lastLength);
                    // Advances by the rows actually shown, which equals length on every page but
                    // the last.
                    Fstart = Fstart + lastLength;
                    getLoaclVideolist(Fstart, length);
                }


            }
        });

        ImageButton Back = (ImageButton) findViewById(R.id.btnBack);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /*******************
     * function:从数据库中获取视频缩略图
     ********************/
    public void getLoaclVideolist(int pageIndex, int pageSize) {
        ContentResolver resolver = getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        // The LIMIT is appended to the sort order, so offset 40 and size 20 give the 41st to 60th
        // newest videos by _id.
        Cursor cursor = resolver.query(uri, null, null, null, "_id desc LIMIT " + pageIndex + "," + pageSize);

        if (cursor != null) {
            ArrayList<VideoModel> videoList = new ArrayList<VideoModel>();
            while (cursor.moveToNext()) {
                cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.TITLE));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow(Video.Media.DURATION));


                VideoModel model = new VideoModel();
                model.setName(title);
                model.setUrl(url);
                model.setDuration(getMusicTime(time));
                model.setSecond((int) (time / 1000));
                // On the device model named here, every tile gets a bundled placeholder image
                // instead of a frame from the video.
                if (Build.MODEL.equals("MI MAX")) {
                    model.setBitmap(
                            BitmapFactory.decodeStream(
                                    ImportVideoActivity.class.getResourceAsStream("/res/mipmap-xxhdpi/devideo.png")));
                } else {
                    // Runs on the UI thread, so a page with uncached videos waits for each frame
                    // to be read and saved.
                    model.setBitmap(getVideoThumb2(url, model.getName()));
                }
                videoList.add(model);

            }

            // An empty page leaves lastLength unchanged, so the next step still moves by the
            // previous page's size.
            if (cursor.getCount() != 0) {
                lastLength = cursor.getCount();
            }
            data_list = videoList;

            grid.setAdapter(new VideoGridAdapter(this, videoList));

            // The label uses the same page arithmetic as the right button, for example "page 2/3"
            // at offset 20 with 45 videos.
            tv.setText("共" + total + "个视频,当前第:" + ((Fstart % pageSize == 0) ? Fstart / pageSize + 1 : Fstart / pageSize) + "/" + ((total % pageSize != 0) ? total / pageSize + 1 : total / pageSize) + "页");
            hud.dismiss();
        }
    }


    /*******************
     * function:获取缩略图与存储
     ********************/
    public Bitmap getVideoThumb2(String path, String Name) {
        Bitmap bitmap = null;
        // Cache entries are keyed by video title alone, so two videos with the same title share
        // one thumbnail file.
        if (new File(getExternalFilesDir(null).getAbsolutePath() + "/" + Name + ".jpg").exists()) {
            bitmap = BitmapFactory.decodeFile(getExternalFilesDir(null).getAbsolutePath() + "/" + Name + ".jpg", null);
        }
        // A file that does not decode (a cache thread is still writing it) is read from the video.
        if (bitmap == null) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // Any failure here, including an unreadable file and a null frame that makes
                // saveBitmap throw, is caught. It leaves bitmap null, so the video is tried again
                // next time.
                media.setDataSource(path);
                bitmap = media.getFrameAtTime();
                saveBitmap(Name, bitmap);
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
     * Returns the full path, or "" if the file cannot be opened or flushing fails.
     */
    String saveBitmap(String Name, Bitmap bm) {
        // The content is written as PNG at full quality under a .jpg name, and BitmapFactory
        // decodes it by its content, not its extension.
        File f = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + Name + ".jpg");
        try {
            // A failed create is only logged; opening the stream below still decides whether the
            // write goes ahead.
            f.createNewFile();

        } catch (IOException e) {
            System.out.println("在保存图片时出错：" + e.toString());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);

        String FullName = "";
        try {
            out.flush();
            FullName = getExternalFilesDir(null).getAbsolutePath() + "/" + Name + ".jpg";
        } catch (IOException e) {
            FullName = "";
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return FullName;
    }


    /*******************
     * function:根据线程编号使缓存到磁盘的任务自成一派
     ********************/
    void DiskSet(int ThreadTotal, int ThredIndex) {
        ContentResolver resolver = getContentResolver();
        Uri uri = Video.Media.EXTERNAL_CONTENT_URI;
        // Walks every video in the same order as the pages; each thread handles only its own share
        // of rows.
        Cursor cursor = resolver.query(uri, null, null, null, "_id desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String Name = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.TITLE));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(Video.Media.DATA));
                // Titles that already have a cache file are skipped, so work done by the on-demand
                // loader or another thread is not repeated.
                if (!new File(getExternalFilesDir(null).getAbsolutePath() + "/" + Name + ".jpg").exists()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(Video.Media._ID));
                    // The split is by _id remainder, for example _id 13 gives 13 % 8 = 5 and is
                    // handled by thread 5.
                    if (id % ThreadTotal == ThredIndex) {
                        System.out.println("Thread:-------------" + ThredIndex + "-----------" + id);
                        // getVideoThumb2 already writes the file when it reads a frame, so a fresh
                        // thumbnail is saved twice.
                        Bitmap thumb = getVideoThumb2(url, Name);
                        // no frame could be read from this video
                        if (thumb != null) {
                            saveBitmap(Name, thumb);
                        }
                    }

                }
            }
        }
    }


    /*******************
     * function:根据毫秒数转换视频持续时间
     ********************/
    private static String getMusicTime(long time) {
        // Zero gives "00:00"; otherwise whole seconds are split into two-digit minutes and
        // seconds, for example 125000 ms gives "02:05".
        if (time == 0) {
            return "00:00";
        } else {
            DecimalFormat format = new DecimalFormat();
            format.applyPattern("00");
            int second = (int) (time / 1000);
            int minute = second / 60;
            return format.format(minute) + ":" + format.format(second % 60);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        VideoModel model = data_list.get(position);
        // getSecond holds truncated seconds, so a 5.9 s video counts as 5 and is refused, while 6
        // s and over are accepted.
        if (model.getSecond() < 6) {
            Toast.makeText(this, "5秒以下视频不能导入", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("VideoPath", model.getUrl());
            // The name is the current time in milliseconds; Token and Parameter are copied
            // unchanged from the intent that opened this screen.
            intent.putExtra("VideoName", System.currentTimeMillis() + "");
            Intent data = getIntent();
            intent.putExtra("Token", data.getStringExtra("Token"));
            intent.putExtra("Parameter", data.getStringExtra("Parameter"));
            intent.setClass(this, CaptruePlayVideoActivity.class);
            startActivityForResult(intent, 1);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1 and 2 are passed with their data to this screen's caller, and the screen
        // then closes; any other code leaves it open on the list.
        if (resultCode == 1) {
            setResult(1, data);
            finish();
        } else if (resultCode == 2) {
            setResult(2, data);
            finish();
        }
    }
}
