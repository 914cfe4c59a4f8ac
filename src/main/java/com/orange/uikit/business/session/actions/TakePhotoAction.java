/*
 * Lets the user take a photo from the input panel and send it as an image message. onClick opens
 * the camera screen with a new temporary JPEG path, and onActivityResult routes results by request
 * code. A camera result either goes straight to sending (from_local) or is scaled and thumbnailed,
 * then shown in a preview screen. The preview result either sends the image or restarts the
 * camera. Every send ends in onPicked, which builds a chat-room or ordinary image message for the
 * current session.
 */
package com.orange.uikit.business.session.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.R$drawable;
import com.orange.R$string;
import com.orange.uikit.business.session.helper.SendImageHelper;
import com.orange.uikit.common.media.picker.PickImageHelper;
import com.orange.uikit.common.media.picker.activity.PickImageActivity;
import com.orange.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.orange.uikit.common.util.file.AttachmentStore;
import com.orange.uikit.common.util.media.ImageUtil;
import com.orange.uikit.common.util.storage.StorageType;
import com.orange.uikit.common.util.storage.StorageUtil;
import com.orange.uikit.common.util.string.StringUtil;

import java.io.File;

/**
 * 拍照
 */
public class TakePhotoAction extends BaseAction {
    /**
     * MIME type given to the scaler when the captured photo is resized.
     */
    public static final String MIME_JPEG = "image/jpeg";

    public static final String JPG = ".jpg";

    public TakePhotoAction() {
        super(R$drawable.ic_action_takephoto, R$string.input_panel_take_photo);
    }

    @Override
    public void onClick() {
        // 4: take photo request, 2: image pick type
        int requestCode = makeRequestCode(4);
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = getTitleId();
        option.multiSelect = false;
        // A new UUID-based name on each click, so repeated captures never reuse a temp file.
        option.outputPath = tempFile();
        PickImageActivity.start(getActivity(), requestCode, PickImageActivity.FROM_CAMERA, option.outputPath, false, 1, true, false, 0,0);
    }

    /**
     * Resolves the file name inside temporary storage; the picture is written to this path.
     */
    private String tempFile() {
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4: take photo request, 6: preview image request
        if (requestCode == 4) {
            // 图片选择结果回调
            onPickImageActivityResult(requestCode, data);
        } else if (requestCode == 6) {
            // Code 6 is only requested after a capture has been scaled and opened for preview.
            onPreviewImageActivityResult(requestCode, data);
        }
    }

    /**
     * RESULT_SEND is checked first, so it wins if both flags are set; with neither flag, the
     * preview result is ignored.
     */
    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        if (data.getBooleanExtra("RESULT_SEND", false)) {
            // 发送原图
            SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {

                @Override
                public void sendImage(File file, boolean isOrig) {
                    onPicked(file);
                }
            });
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            // 重拍
            String path = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
            if (requestCode == 6) {
                // Retaking reuses the take-photo request code, so the new capture comes back
                // through onPickImageActivityResult again.
                PickImageActivity.start(getActivity(), makeRequestCode(4), PickImageActivity.FROM_CAMERA,
                        path);
            }
        }
    }

    /**
     * 从相机页面返回后
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        // With no result intent there is no path to work with, so the user sees an error and
        // nothing is sent.
        if (data == null) {
            Toast.makeText(getActivity(), R$string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }

        // Local picks are handed to the send helper as they are; only camera captures go through
        // scaling and preview.
        boolean fromLocal = data.getBooleanExtra("from_local", false);

        if (fromLocal) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent intent = new Intent();

            // The intent holds no paths until handleImagePath fills it, so preview is skipped when
            // that fails.
            if (!handleImagePath(intent, data)) {
                return;
            }

            intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
            getActivity().startActivityForResult(intent, makeRequestCode(6));
        }
    }

    /**
     * Returns false after showing an error when the path is empty or scaling fails; on success it
     * stores both the original and the scaled path for the preview screen.
     */
    private boolean handleImagePath(Intent intent, Intent data) {
        String filePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(filePath)) {

            Toast.makeText(getActivity(), R$string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        File file = new File(filePath);
        intent.putExtra("OrigImageFilePath", filePath);

        // handle photo from Camera
        File imageFile = ImageUtil.getScaledImageFileWithMD5(file, MIME_JPEG);
        // This read defaults to true, unlike the earlier read that defaults to false, so the raw
        // file is deleted only when from_local is explicitly false.
        boolean isLocal = data.getExtras().getBoolean("from_local", true);
        if (!isLocal) {
            // Deleting happens after scaling has already read the raw file, so the scaled copy is
            // unaffected.
            AttachmentStore.delete(filePath);
        }

        if (imageFile == null) {
            Toast.makeText(getActivity(), R$string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        ImageUtil.makeThumbnail(
                getActivity(),
                imageFile
        );
        intent.putExtra("ImageFilePath", imageFile.getAbsolutePath());
        return true;
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    /**
     * Chat-room sessions need the chat-room builder; every other session type uses the generic
     * builder with the current session type.
     */
    protected void onPicked(File file) {
        IMMessage imageMessage;
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            imageMessage = ChatRoomMessageBuilder.createChatRoomImageMessage(
                    getAccount(),
                    file,
                    file.getName()
            );
        } else {
            imageMessage = MessageBuilder.createImageMessage(
                    getAccount(),
                    getSessionType(),
                    file,
                    file.getName()
            );
        }
        // Sets fixed text meaning "[picture]" as the message content.
        imageMessage.setContent("[图片]");
        sendMessage(imageMessage);
    }
}
