package com.orange.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.api.model.session.SessionCustomization;
import com.orange.uikit.business.session.extension.attachment.BusinessAttachment;
import com.orange.uikit.business.session.extension.attachment.DisplayCardAttachment;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.business.session.extension.attachment.SysAttachment;
import com.orange.uikit.business.session.extension.parser.CustomAttachParser;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderBusinessData;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderCard;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderStockout;
import com.orange.uikit.business.session.extension.viewholder.MsgViewholderSystem;
import com.orange.uikit.common.media.picker.activity.PickImageActivity;
import com.orange.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.sky.fire.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** B9: the P2P chat screen that NimUIKit.startP2PSession opens, on the NIM stand-in's sample seed. */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {
    private Application app;
    private Process backend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.setProperty(InMemoryIM.SEED_PROPERTY, "stubs/nim-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(app);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(SysAttachment.class, MsgViewholderSystem.class);
        NimUIKit.registerMsgItemViewHolder(DisplayCardAttachment.class, MsgViewholderCard.class);
        NimUIKit.registerMsgItemViewHolder(BusinessAttachment.class, MsgViewholderBusinessData.class);
        NimUIKit.registerMsgItemViewHolder(StockoutAttachment.class, MsgViewholderStockout.class);
        NimUIKit.login(new LoginInfo("a1001", "tk1001"), null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.destroy();
        }
    }

    private RecyclerView open(String account, SessionCustomization customization) {
        NimUIKit.startP2PSession(app, account, customization);
        Intent intent = shadowOf(app).getNextStartedActivity();
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.messageListView);
    }

    /** The text of the view with this id in row i of the list. */
    private static String text(RecyclerView list, int i, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showsStoredMessagesWithTheirHoldersAndSendsAndReceivesText() {
        RecyclerView list = open("a1002", null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hello", text(list, 0, R.id.message_item_text_body));
        assertEquals("Notice", text(list, 1, R.id.tv_title));
        assertEquals("Stock arrives on Monday", text(list, 1, R.id.tv_content));

        View root = list.getRootView();
        ((EditText) root.findViewById(R.id.editTextMessage)).setText("Got it");
        root.findViewById(R.id.btn_send).performClick();
        assertEquals("Got it", NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getContent());

        InMemoryIM.receive("{\"from\": \"a1002\", \"content\": \"See you\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("See you", text(list, 3, R.id.message_item_text_body));
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getUnreadCount());
    }

    @Test
    public void labelPanelShortcutsSendCardBusinessDataAndStockoutFromTheBackend() throws Exception {
        backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/BackendServer.java", "stubs/backend/data.json", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        SessionCustomization customization = new SessionCustomization();
        customization.token = "tk-1001";
        customization.userId = "1001";
        customization.key = "key";
        customization.secret = "secret";
        customization.serverUrl = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine().split(" ")[1];
        RecyclerView list = open("acc2001", customization);
        View root = list.getRootView();
        RecyclerView labels = root.findViewById(R.id.labelListView);
        // the contact's seller is this user, so the shortcut bar shows the backend's entries
        waitFor(() -> labels.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_label).getVisibility());
        labels.measure(0, 0);
        labels.layout(0, 0, 1080, 200);

        labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_label).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("品牌介绍", text(list, 0, R.id.tv_title));
        labels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_label).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("3", text(list, 1, R.id.tv_goods));
        labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly_label).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // a second reminder within the minute is refused
        labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly_label).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContact("acc2001", SessionTypeEnum.P2P)
                .getAttachment() instanceof StockoutAttachment);
    }

    @Test
    public void takePhotoActionSendsThePreviewedPhoto() throws Exception {
        RecyclerView list = open("a1002", null);
        Activity chat = (Activity) list.getContext();
        ShadowActivity shadowChat = shadowOf(chat);
        ((android.view.ViewGroup) chat.findViewById(R.id.ly_actions)).getChildAt(0).performClick();

        // the picker takes a photo into its output path
        ShadowActivity.IntentForResult pick = shadowChat.getNextStartedActivityForResult();
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pick.intent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (OutputStream out = new FileOutputStream(pick.intent.getStringExtra("file_path"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        shadowChat.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the preview of the scaled photo sends it
        ShadowActivity.IntentForResult preview = shadowChat.getNextStartedActivityForResult();
        assertEquals(PreviewImageFromCameraActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreviewImageFromCameraActivity previewer = Robolectric.buildActivity(PreviewImageFromCameraActivity.class, preview.intent).setup().get();
        previewer.findViewById(R.id.preview_send).performClick();
        shadowChat.receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("[图片]", text(list, 2, R.id.message_item_text_body));
        assertEquals(MsgTypeEnum.image, NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getMsgType());
    }
}
