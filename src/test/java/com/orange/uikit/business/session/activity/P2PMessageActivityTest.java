/*
 * Drives the P2P chat screen in Robolectric. Each test opens it by taking the intent that
 * SessionHelper.startP2PSession starts, with InMemoryIM reset on the messages in
 * stubs/nim-seed.json and user 1001 logged in as account a1001. The tests check the rendered rows
 * and their holders, sending text and a camera photo, receiving text, image and custom messages,
 * the title and avatar links, and the label shortcut bar whose entries come either from
 * CrmTestSupport's backend or from a local HttpServer with one answer per path. row lays the list
 * out on a tall fixed frame before fetching a holder, and settle waits until a path is served and
 * then lets its answer reach the main thread.
 */
package com.orange.uikit.business.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.extension.attachment.StockoutAttachment;
import com.orange.uikit.common.media.picker.activity.PickImageActivity;
import com.orange.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.sky.fire.R;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.activity.MessageInfoActivity;
import com.sky.fire.module.crm.contact.info.DealerContactInfoActivity;
import com.sky.fire.utils.ServerOperatorUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The P2P chat screen that SessionHelper opens, on the NIM stand-in's sample seed. */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageActivityTest {
    private Application app;
    /**
     * Set only by the test that starts CrmTestSupport's backend, so tearDown stops that backend
     * and nothing else.
     */
    private boolean backend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The seed path is set before reset and before NimUIKit.init, so every test starts from
        // the same stored messages.
        System.setProperty(InMemoryIM.SEED_PROPERTY, "stubs/nim-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(app);
        System.setProperty("security.authKey.production", "test-key");
        System.setProperty("security.secret.production", "test-secret");
        // User 1001 matches the login account a1001; the empty token is replaced by the tests that
        // talk to a backend.
        Global.TOKEN = "";
        Global.USERID = "1001";
        SessionHelper.init();
        NimUIKit.login(new LoginInfo("a1001", "tk1001"), null);
        // Runs whatever the login posted to the main looper before any session is opened.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        if (backend) {
            CrmTestSupport.stopBackend();
        }
    }

    private RecyclerView open(String account) {
        // startP2PSession only starts an activity, so its intent is taken from the application's
        // shadow and the chat is built from exactly the extras SessionHelper put in it.
        SessionHelper.startP2PSession(app, account, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        P2PMessageActivity activity = Robolectric.buildActivity(P2PMessageActivity.class, intent).setup().get();
        // Lets the stored messages load into the list.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.messageListView);
    }

    /** Row i of the list, laid out. */
    private static View row(RecyclerView list, int i) {
        // A 1080 by 10000 frame is tall enough for every row to be laid out, so
        // findViewHolderForAdapterPosition finds a holder even for rows below the fold.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The text of the view with this id in row i of the list. */
    private static String text(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredMessagesWithTheirHoldersAndSendsAndReceivesText() {
        RecyclerView list = open("a1002");
        // The seed holds two messages with a1002: a text row and a notice card.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Hello", text(list, 0, R.id.message_item_text_body));
        assertEquals("Notice", text(list, 1, R.id.tv_title));
        assertEquals("Stock arrives on Monday", text(list, 1, R.id.tv_content));

        View root = list.getRootView();
        ((EditText) root.findViewById(R.id.editTextMessage)).setText("Got it");
        // The sent text becomes the session's recent content and adds row 2.
        root.findViewById(R.id.btn_send).performClick();
        assertEquals("Got it", NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getContent());

        InMemoryIM.receive("{\"from\": \"a1002\", \"content\": \"See you\"}");
        ShadowLooper.idleMainLooper();
        // 2 seeded + 1 sent + 1 received = 4 rows, so the received text is row 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("See you", text(list, 3, R.id.message_item_text_body));
        // The received message arrives while its session is open, and the unread count stays 0.
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getUnreadCount());

        // the title button opens the session's info page, the sender's avatar the contact page
        ((android.view.ViewGroup) root.findViewById(R.id.ly_title_buttons)).getChildAt(0).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("a1002", info.getStringExtra("account"));
        // Row 0 is the seeded message from a1002, so its left avatar belongs to the other party.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_item_portrait_left).performClick();
        Intent contact = shadowOf(app).getNextStartedActivity();
        assertEquals(DealerContactInfoActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("1002", contact.getStringExtra("userId"));
    }

    @Test
    public void showsAReceivedImageMessageAsItsPicture() throws Exception {
        RecyclerView list = open("a1002");
        // The file is written under target/ so the received message's attach path points at a real
        // PNG.
        try (OutputStream out = new FileOutputStream("target/chat-photo.png")) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InMemoryIM.receive("{\"from\": \"a1002\", \"type\": \"image\", \"attach\": {\"path\": \"target/chat-photo.png\"}}");
        ShadowLooper.idleMainLooper();
        ImageView picture = row(list, 2).findViewById(R.id.message_item_thumb_thumbnail);
        // Row 2 follows the two seeded rows; the thumbnail is loaded asynchronously, so the test
        // waits for a drawable instead of asserting at once.
        CrmTestSupport.await(() -> picture.getDrawable() != null);
    }

    @Test
    public void labelPanelShortcutsSendCardBusinessDataAndStockoutFromTheBackend() throws Exception {
        // CRMLogin's path: credentials, server, then the session customization
        CrmTestSupport.startBackend(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
        // Tells tearDown to stop this backend.
        backend = true;
        // The token and then the session customization are set again, in the order the comment
        // above gives, so the shortcut bar's requests go out signed in against this backend.
        Global.TOKEN = "tk-1001";
        SessionHelper.reSetSessionCustomization();
        RecyclerView list = open("acc2001");
        View root = list.getRootView();
        RecyclerView labels = root.findViewById(R.id.labelListView);
        // the contact's seller is this user, so the shortcut bar shows the backend's entries
        CrmTestSupport.await(() -> labels.getAdapter().getItemCount() == 3);
        // The bar's container shows once it has entries.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_label).getVisibility());
        // Lays the bar out so all three entries have holders before they are clicked.
        labels.measure(0, 0);
        labels.layout(0, 0, 1080, 200);

        labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_label).performClick();
        // acc2001 has no stored messages, so the card sent by the first entry is row 0; the send
        // is asynchronous, so the test waits for it.
        CrmTestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("品牌介绍", text(list, 0, R.id.tv_title));
        labels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ly_label).performClick();
        CrmTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // The second entry sends the business data message as row 1, whose goods field shows 3.
        assertEquals("3", text(list, 1, R.id.tv_goods));
        labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly_label).performClick();
        // Asserted without waiting: the third entry's stockout reminder is added at once as row 2.
        assertEquals(3, list.getAdapter().getItemCount());
        // a second reminder within the minute is refused
        labels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ly_label).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        // The last message of the session is the stockout attachment, so the refused second tap
        // sent nothing after it.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContact("acc2001", SessionTypeEnum.P2P)
                .getAttachment() instanceof StockoutAttachment);
    }

    @Test
    public void aSenderNickWithoutUnderscoreOpensNoPage() {
        // The plain text and the custom message with type 60007 both come from sys, and they are
        // the only rows, 0 and 1.
        RecyclerView list = open("sys");
        InMemoryIM.receive("{\"from\": \"sys\", \"content\": \"Hi\"}");
        InMemoryIM.receive("{\"from\": \"sys\", \"type\": \"custom\", \"attach\": {\"type\": 60007}}");
        ShadowLooper.idleMainLooper();
        row(list, 0).findViewById(R.id.message_item_portrait_left).performClick();
        row(list, 1).findViewById(R.id.tv_go).performClick();
        // open already took the chat's own intent, so null means neither the avatar nor the tv_go
        // button started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The shortcut bar's endpoints answer an empty menu, then a card without a type. */
    @Test
    public void labelPanelSkipsAnEmptyMenuAndACardWithoutType() throws Exception {
        // Copy-on-write, because the server thread appends while the test thread reads it inside
        // settle.
        List<String> served = new CopyOnWriteArrayList<>();
        // One answer per path: the contact's userId 2001, a sell record whose parentId is this
        // user 1001, an empty shortcut menu, and a card answer that carries no type.
        Map<String, String> answers = new HashMap<>(Map.of("/p/crm/yun_xin_user/getUserId", "{\"userId\": \"2001\"}",
                "/p/order/sell/get", "{\"parentId\": \"1001\"}", "/p/crm/send_entrances/get", "",
                "/p/crm/send_entrance/get", "{\"message\": \"success\"}"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which is how the empty menu answer
            // goes out; any other answer declares its exact length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The path is recorded only after the answer is written and the exchange closed, so
            // settle never sees a path whose response is still being sent.
            served.add(exchange.getRequestURI().getPath());
        });
        server.start();
        try {
            // Sends the app's requests to this server's port before the token and the session
            // customization are set.
            ServerOperatorUtil.swith("http://127.0.0.1:" + server.getAddress().getPort());
            Global.TOKEN = "tk-1001";
            SessionHelper.reSetSessionCustomization();
            RecyclerView list = open("acc2001");
            View root = list.getRootView();
            settle(served, "/p/crm/send_entrances/get");
            // The empty menu leaves the shortcut bar hidden.
            assertEquals(View.GONE, root.findViewById(R.id.rl_label).getVisibility());

            // Opening the chat again makes the bar ask for the menu again, now answered with one
            // entry.
            answers.put("/p/crm/send_entrances/get", "{\"items\": [{\"id\": \"1\", \"name\": \"品牌介绍\", \"extType\": \"陈列模式\"}]}");
            list = open("acc2001");
            RecyclerView labels = list.getRootView().findViewById(R.id.labelListView);
            CrmTestSupport.await(() -> labels.getAdapter().getItemCount() == 1);
            labels.measure(0, 0);
            labels.layout(0, 0, 1080, 200);
            // The click asks send_entrance/get, whose answer has no type.
            labels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_label).performClick();
            settle(served, "/p/crm/send_entrance/get");
            // A card answer without a type sends nothing, so the chat stays empty.
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            server.stop(0);
        }
    }

    /** Runs the main looper until path has been served and its answer has had time to land. */
    private static void settle(List<String> served, String path) throws InterruptedException {
        CrmTestSupport.await(() -> served.contains(path));
        // 25 rounds of 20 ms, about half a second, idling the main looper so the served answer's
        // callback can be posted and run.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void takePhotoActionSendsThePreviewedPhoto() throws Exception {
        RecyclerView list = open("a1002");
        Activity chat = (Activity) list.getContext();
        ShadowActivity shadowChat = shadowOf(chat);
        ((android.view.ViewGroup) chat.findViewById(R.id.ly_actions)).getChildAt(0).performClick();

        // the picker takes a photo into its output path
        ShadowActivity.IntentForResult pick = shadowChat.getNextStartedActivityForResult();
        // The first action button asks PickImageActivity for a result.
        assertEquals(PickImageActivity.class.getName(), pick.intent.getComponent().getClassName());
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pick.intent).setup().get();
        // The picker in turn asks for a camera capture.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a JPEG to the picker's file_path extra, where the camera would have saved the
        // photo.
        try (OutputStream out = new FileOutputStream(pick.intent.getStringExtra("file_path"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Robolectric does not pass results between activities, so the camera's RESULT_OK is
        // delivered to the picker and the picker's own result is handed to the chat by hand.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        shadowChat.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // the preview of the scaled photo sends it
        ShadowActivity.IntentForResult preview = shadowChat.getNextStartedActivityForResult();
        // The chat then opens the preview for the taken photo.
        assertEquals(PreviewImageFromCameraActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreviewImageFromCameraActivity previewer = Robolectric.buildActivity(PreviewImageFromCameraActivity.class, preview.intent).setup().get();
        previewer.findViewById(R.id.preview_send).performClick();
        // The preview's send result is handed back to the chat the same way, and that is what
        // sends the image.
        shadowChat.receiveResult(preview.intent, shadowOf(previewer).getResultCode(), shadowOf(previewer).getResultIntent());

        // 2 seeded rows + 1 image = 3, so the image is row 2 and the session's latest message is
        // an image.
        assertEquals(3, list.getAdapter().getItemCount());
        assertNotNull(row(list, 2).findViewById(R.id.message_item_thumb_thumbnail));
        assertEquals(MsgTypeEnum.image, NIMClient.getService(MsgService.class).queryRecentContact("a1002", SessionTypeEnum.P2P).getMsgType());
    }
}
