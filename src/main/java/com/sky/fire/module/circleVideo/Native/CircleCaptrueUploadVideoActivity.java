/*
 * Uploads a captured video to Alibaba Cloud OSS while the user writes a description and can crop
 * the cover, then publishes. onCreate reads the video path, cover path and the arg1 tag list.
 * initView wires the buttons, loads the cover and starts the upload straight away. The upload runs
 * on a background thread. Progress goes through handler to loadingText on the main thread, and
 * success sets canPublish. Publishing needs both a finished upload and non-empty text.
 * LoadComplete then returns result code 1 with the object's Url and the form fields.
 */
package com.sky.fire.module.circleVideo.Native;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sky.fire.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleCaptrueUploadVideoActivity extends AppCompatActivity {
    private ImageButton ImgBtnMidSmall;
    EditText etInput;
    private String videoPicPath ;
    private String videoPath ;
    TextView loadingText;
    private String uploadObjectName;
    JSONArray jsonArray;
    String [] tagNames;
    /**
     * SelectTag is sent as Parameter. Nothing in this class changes it from 0.
     */
    int SelectTag=0;
    /**
     * Gates the publish button. It is set true only in the upload's success callback, which runs
     * off the main thread.
     */
    boolean canPublish = false;
    int [] tagIds;
    private TextView back;
    private TextView publicsh;
    private OSS oss;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_captrue_upload_video);
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("VideoPath");
        videoPicPath = intent.getStringExtra("picDir");

        String value1 = intent.getStringExtra("arg1");
        try {
            // A null or malformed arg1 leaves jsonArray null, and setTagLayout then builds no
            // tags.
            jsonArray = new JSONArray(value1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }
    void initView(){
        back = findViewById(R.id.back);
        publicsh = findViewById(R.id.publish);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED,null);
                finish();

            }
        });
        publicsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joining with "" turns the Editable into a String. etInput is assigned later in
                // initView, but that happens before any click can run.
                String content =""+etInput.getText();
                // Pressing publish before the upload succeeds does nothing and shows no message.
                if(canPublish==false){
                    return;
                }
                else if(TextUtils.isEmpty(content)){
                    Toast.makeText(CircleCaptrueUploadVideoActivity.this, "请选输入文字", Toast.LENGTH_LONG).show();
                    return;
                }

                LoadComplete();
            }
        });
        etInput= findViewById(R.id.etInput);
        // picDir may be "" when no thumbnail was saved. decodeFile then yields null and the button
        // shows no image.
        Bitmap bt = BitmapFactory.decodeFile(videoPicPath, null);

        ImgBtnMidSmall = findViewById(R.id.ImgBtnMid_small);
        ImgBtnMidSmall.setImageBitmap(bt);
        // A fully transparent background leaves only the cover bitmap visible.
        ImgBtnMidSmall.getBackground().setAlpha(0);
        ImgBtnMidSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri sourceUri = Uri.fromFile(new File(videoPicPath));
                // Source and destination are the same file, so a confirmed crop overwrites the
                // cover in place and Cover keeps the same path.
                Uri destinationUri = Uri.fromFile(new File(videoPicPath));
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                options.setCompressionQuality(100);
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                options.setHideBottomControls(true);
                // The crop is fixed to a square and saved as PNG at quality 100, the same format
                // the thumbnail was first written in.
                UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(1,1).withOptions(options)
                        .start(CircleCaptrueUploadVideoActivity.this);
            }
        });
        loadingText = findViewById(R.id.loadingText);
        setTagLayout();
        // The upload starts as soon as the screen is built, before the user has typed anything.
        uploadFile();
    }

    public void setTagLayout(){
        // tagNames and tagIds are parallel to jsonArray by index. An entry missing "name" or "id"
        // stops the loop and leaves later slots null or 0.
        if(jsonArray!=null&&jsonArray.length()!=0){
            try {
                tagNames = new String [jsonArray.length()];
                tagIds = new int [jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject child = jsonArray.getJSONObject(i);
                    String name = child.getString("name");
                    int tag_id = child.getInt("id");
                    tagNames[i] = name;
                    tagIds[i] = tag_id;
                    System.out.println("tag_id:"+tag_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    void uploadFile(){
        // The key is "android/" plus a 14-digit local timestamp to the second and a random UUID, so
        // two uploads in the same second get their own keys. LoadComplete builds its Url from this
        // same field.
        uploadObjectName= "android/"+(new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date(System.currentTimeMillis()))+"-"+UUID.randomUUID()+".mp4";
        // oss must be built before the thread starts, because the worker uses it at once.
        initWithAliClient();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bucket named here must match the host that LoadComplete puts in Url.
                    // Both use the same uploadObjectName as the key.
                    asyncPutObjectFromLocalFile("microshop",uploadObjectName,videoPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    void LoadUpdate(int value) {
        // The percentage travels in msg.what, so the message carries no object.
        Message msg = new Message();
        msg.what = value;
        handler.sendMessage(msg);
    }
    void LoadComplete() {
        // The launching intent is reused as the result data, so the caller also gets back arg1,
        // VideoPath and picDir alongside the new fields.
        Intent intent = getIntent();
        System.out.println("SelectTag:"+SelectTag);
        // Parameter is sent as a string. The React module turns it back into an int with
        // Integer.parseInt.
        intent.putExtra("Parameter",""+SelectTag);
        intent.putExtra("Token","LoadComplete");
        intent.putExtra("Url","https://microshop.oss-cn-hangzhou.aliyuncs.com/" +uploadObjectName);
        intent.putExtra("Cover",videoPicPath);
        intent.putExtra("Description",etInput.getText().toString());
        // CircleCaptruePlayVideoActivity passes result code 1 up with this same intent.
        setResult(1,intent);
        finish();

        Toast.makeText(CircleCaptrueUploadVideoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
    }

    /**
     * The handler is created on the main thread with no looper argument, so it is bound to the
     * main looper and handleMessage can update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) { // 在这里可以更新UI
            // msg.what is the rounded percentage from onProgress, so 25 shows as "25%".
            loadingText.setText(msg.what+"%");
        }
    };
    private void initWithAliClient() {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog();
        // The client targets the Hangzhou region, the same region as the Url that LoadComplete
        // builds.
        oss = new OSSClient(getApplicationContext(),"https://oss-cn-hangzhou.aliyuncs.com",credentialProvider,conf);
    }

    public void asyncPutObjectFromLocalFile(String bucketName, String objectKey, String filePath) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
               double current =  currentSize;
               double total =  totalSize;
               // For 512 of 2048 bytes sent, rate is 25.0. A totalSize of 0 gives NaN, and
               // Math.round(NaN) is 0, so 0% is shown.
               double rate = (current/total) *100;

                LoadUpdate((int) Math.round(rate));
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // This is only set on success. On failure the user is told, and publish stays
                // disabled.
                canPublish = true;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The failure callback runs off the main thread, so the toast is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CircleCaptrueUploadVideoActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                    }
                });
                // Either exception argument may be null, so each is checked before it is logged.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    Log.e("ErrorCode", clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed crop reloads the cover. Cancelling the crop keeps the old bitmap.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getOutput(data);
            // The cropped image was written over videoPicPath, so decoding that path again shows
            // the new cover.
            Bitmap bitmap= BitmapFactory.decodeFile(videoPicPath, null);
            ImgBtnMidSmall.setImageBitmap(bitmap);
        }
    }
}
