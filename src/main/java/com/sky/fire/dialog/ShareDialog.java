/*
 * A bottom share sheet with four buttons. Two send content to WeChat, to a chat session or to the
 * timeline, through ShareUtil. One copies the url to the clipboard, and one cancels. For the
 * WeChat buttons, a non-null poster bitmap is sent as an image; otherwise a link card is sent,
 * built from url, subTitle, content and the thumbnail. The link data comes from the constructor or
 * setShareData. setThumbBmp loads the thumbnail asynchronously with Fresco. Each share first logs
 * a statistics event with ShareUtil, then sends, then recycles and nulls the bitmap it used, so
 * sharing again needs a new image.
 */
package com.sky.fire.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sky.fire.R;
import com.sky.fire.utils.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;

public class ShareDialog extends BaseCustomDialog implements View.OnClickListener {
    /**
     * When this is non-null, both WeChat buttons share it as a poster instead of a link.
     * sharePoster recycles it and sets it to null.
     */
    private Bitmap bitmap;
    /**
     * Filled later, on the UI thread, by the Fresco subscriber in _getImage. If shareLink runs
     * before the load finishes, shareUrl receives null here.
     */
    private  Bitmap thumbBmp;
    private String url;
    private String subTitle;
    private String content;
    private String imgUrl;
    private Activity context;
    private View popupView;
    /**
     * Added to the statistics properties only when it is not empty.
     */
    private String userId;

    public ShareDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public ShareDialog(Activity context,String url,String subTitle,String content){
        super(context);
        this.context = context;
        this.url = url;
        this.subTitle = subTitle;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    /**
     * Requests the image decoded at a 100x100 resize. The method returns at once, and the result
     * reaches thumbBmp only when the pipeline delivers it.
     */
    public void setThumbBmp(String imgUrl){
        ResizeOptions resizeOptions = new ResizeOptions(100,100);
        _getImage(Uri.parse(imgUrl),resizeOptions);
    }

    public void setShareData(String url,String subTitle,String content){
        this.url = url;
        this.subTitle = subTitle;
        this.content = content;
    }


    @Override
    public View getView(Context context) {
        // The view is inflated once and reused on later calls. The click listeners are re-attached
        // on every call.
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.share_pop_view, null);
        }
        popupView.findViewById(R.id.wechat_friends_bt).setOnClickListener(this);
        popupView.findViewById(R.id.friends_circle_bt).setOnClickListener(this);
        popupView.findViewById(R.id.copy_url_bt).setOnClickListener(this);
        popupView.findViewById(R.id.cancel_bt).setOnClickListener(this);


        return popupView;
    }

    @Override
    public void onClick(View v) {
        // Cancel is handled before the switch, so it never reaches any share or copy path.
        if(v.getId() == R.id.cancel_bt){
            cancel();
            return;
        }

        switch (v.getId()) {
            //微信好友
            case R.id.wechat_friends_bt:
                if(bitmap == null){
                    shareLink(SendMessageToWX.Req.WXSceneSession);
                }else{
                    sharePoster(SendMessageToWX.Req.WXSceneSession);
                }
                break;
            //朋友圈
            case R.id.friends_circle_bt:
                if(bitmap == null){
                    shareLink(SendMessageToWX.Req.WXSceneTimeline);
                }else{
                    sharePoster(SendMessageToWX.Req.WXSceneTimeline);
                }
                break;
            case R.id.copy_url_bt:
                // Copies only url to the clipboard, shows a confirmation toast and closes the
                // dialog.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(url);
                Toast.makeText(context,"复制成功，可以发给朋友们了。",Toast.LENGTH_LONG).show();
                cancel();
                break;
        }
    }

    /**
     * Logs the statistics event first, then sends the link card, then recycles the thumbnail. This
     * path does not close the dialog. Any exception, including one from the statistics call, is
     * swallowed silently, and a throw before shareUrl means nothing is sent.
     */
    public void shareLink(int scene){
        try {
            JSONObject properties = new JSONObject();
            properties.put("分享方式", "链接");
            if (!TextUtils.isEmpty(userId)) {
                properties.put("userId", userId);
            }
            ShareUtil instance = ShareUtil.getInstance(context);
            instance.statisticsShareSuccess("口碑地图-分享成功",properties);
            instance.shareUrl(url,subTitle,thumbBmp,content,scene);
            thumbBmp.recycle();
            thumbBmp = null;
        }catch (Exception e){}
    }

    /**
     * Follows the same log-then-send order as shareLink, but stores the user id under a different
     * property key. After sending, it recycles the poster, clears the field and closes the dialog.
     * Exceptions are swallowed, so a failure leaves the dialog open.
     */
    public void sharePoster(int scene){
        try {
            JSONObject properties = new JSONObject();
            properties.put("分享方式", "海报");
            if (!TextUtils.isEmpty(userId)) {
                properties.put("分享者userID", userId);
            }
            ShareUtil instance = ShareUtil.getInstance(context);
            instance.statisticsShareSuccess("口碑地图-分享成功", properties);

            instance.sharePic(bitmap, scene);
            bitmap.recycle();
            bitmap = null;
            cancel();
        }catch (Exception e){}
    }

    // Loads the image through Fresco and keeps a mutable copy as the share thumbnail
    private void _getImage(Uri uri, ResizeOptions resizeOptions) {
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline owns the delivered bitmap only for the length of this callback, so
                // a mutable copy is kept as the thumbnail.
                thumbBmp = bitmap.copy(bitmap.getConfig(),true);
            }

            // Failures are ignored, and thumbBmp keeps its previous value.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        };

        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null)
            imageRequestBuilder.setResizeOptions(resizeOptions);
        ImageRequest imageRequest = imageRequestBuilder.build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, null);
        // Callbacks run on the UI thread, or immediately if the subscriber is already on it.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.ButtomAnim;
    }
}
