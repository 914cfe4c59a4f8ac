/*
 * Uploads a local file asynchronously to a fixed OSS bucket under a random key in "crm/", and
 * keeps the public URL of the latest successful upload for getSaveUrl, which is null before any.
 */
package com.sky.fire.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * 上传图片到阿里云 OSS，成功后 getSaveUrl 为最近一次上传的地址
 */
public class UploadUtil {
    private static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET = "microshop";

    private final OSS oss;
    private String saveUrl;

    public UploadUtil(Context context) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        // The client holds the application context, not the caller's context.
        oss = new OSSClient(context.getApplicationContext(), "https://" + ENDPOINT, credentialProvider);
    }

    /**
     * 上传本地文件，回调在上传线程
     */
    public void upload(String localPath, final OSSCompletedCallback callback) {
        // The part after the last '/', e.g. "/sdcard/a/pic.jpg" gives "pic.jpg"; a path with no
        // '/' is kept whole.
        String name = localPath.substring(localPath.lastIndexOf('/') + 1);
        String objectKey = "crm/" + UUID.randomUUID().toString().replace("-", "") + name.substring(Math.max(0, name.lastIndexOf('.')));
        final String url = "https://" + BUCKET + "." + ENDPOINT + "/" + objectKey;
        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, localPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Set before the caller's callback runs, so getSaveUrl inside it returns this
                // upload; each later success overwrites it in completion order.
                saveUrl = url;
                callback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure leaves saveUrl as it was.
                callback.onFailure(request, clientException, serviceException);
            }
        });
    }

    public String getSaveUrl() {
        return saveUrl;
    }
}
