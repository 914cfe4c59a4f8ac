/*
 * Starts MainActivity as a returning user would find it: stored CRM and IM credentials, requested
 * permissions already granted and the music service bindable. It then checks how the activity
 * reacts to EventBus events, incoming IM messages, a kick-out, calls made from the JS side and
 * answers to permission requests. What JS was told is read from CallScript.RECEIVED, a list of
 * lines in arrival order, and what was opened is read from Robolectric's queue of started intents.
 * Tests clear either one when only later entries matter. Work posted to the main looper or done on
 * other threads is reached by idling the looper inside the polling helpers received and started.
 */
package com.sky.fire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcWebViewActivity;
import com.common.lib.util.SpUtils;
import com.facebook.react.bridge.CallScript;
import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orange.uikit.api.NimUIKit;
import com.qiyukf.unicorn.ui.ServiceActivity;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.activity.P2PMessageActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.bean.EventMain;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.model.ContactModel;
import com.sky.fire.module.course.CourseDownloadManagerActivity;
import com.sky.fire.module.course.audio.MusicExoService;
import com.sky.fire.module.crm.activity.TradeInfoActivity;
import com.sky.fire.module.crm.team.TeamActivity;
import com.sky.fire.utils.BaiEActivityManager;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start, MainActivity's events, and IM notifications with their taps; a kick-out; QiYu's way in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Path, relative to the working directory, of the seed that start hands to InMemoryIM through
     * a system property.
     */
    public static final String SEED = "src/test/java/com/sky/fire/start/nim-seed.json";

    private Application app;
    private ActivityController<MainActivity> main;

    /** The app started with a CRM and an IM login stored by an earlier run. */
    public static ActivityController<MainActivity> start(Application app) throws Exception {
        // These properties are set before InMemoryIM.reset and before MainActivity is built;
        // tearDown clears only the seed property.
        System.setProperty(InMemoryIM.SEED_PROPERTY, SEED);
        System.setProperty("security.authKey.production", "test-key");
        System.setProperty("security.secret.production", "test-secret");
        InMemoryIM.reset();
        CallScript.RECEIVED.clear();
        // The stored token, user id and IM account are what the first test later finds in
        // Global.TOKEN, Global.USERID and NimUIKit.getAccount().
        SpUtils.setParam("baie-tk", "tk-1001");
        SpUtils.setParam("baie-uid", "1001");
        SpUtils.setParam("im_accid", "acc1001");
        SpUtils.setParam("im_token", "im-token-1001");
        // A fresh process: no activity of an earlier test counts as started.
        Field started = BaiEActivityManager.class.getDeclaredField("started");
        started.setAccessible(true);
        // The field is private, hence the reflection; the value is written on the instance that
        // getInstance() returns.
        started.set(BaiEActivityManager.getInstance(), 0);
        // The permissions the app asks for were allowed at an earlier start.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The service is created here and its binder is registered for its component name, so
        // MainActivity's bind to MusicExoService connects to this instance's binder.
        ServiceController<MusicExoService> music = Robolectric.buildService(MusicExoService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicExoService.class),
                music.get().onBind(null));
        // setup() runs create, start, resume and the first layout; idling the looper afterwards
        // runs whatever those steps posted.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Lets the main looper and MainActivity's worker thread run until JS got the line. */
    public static boolean received(String line) throws InterruptedException {
        // Polls at most 100 rounds of 20 ms, about 2 s in all, idling the main looper each round
        // so that posts from the worker thread can run. It returns false rather than throwing,
        // which leaves the assertion to the caller.
        for (int i = 0; i < 100 && !CallScript.RECEIVED.contains(line); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return CallScript.RECEIVED.contains(line);
    }

    /** The lines JS got so far that start with prefix. */
    public static List<String> told(String prefix) {
        List<String> lines = new ArrayList<>();
        // The lines are kept in the order JS received them.
        for (String line : CallScript.RECEIVED) {
            if (line.startsWith(prefix)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The app's next start of that activity class (or action), waiting for AndPermission's threads; others pass. */
    private Intent started(String name) throws InterruptedException {
        // Polls at most 150 rounds of 20 ms, about 3 s. Each round drains the whole queue,
        // matching a start by its component's class name or, when the intent has no component, by
        // its action. Starts that don't match are consumed and can't be read again. Throws
        // AssertionError if nothing matches in time.
        for (int i = 0; i < 150; i++) {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (name.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("not started: " + name);
    }

    /** The system's part of a request through AndPermission's bridge: the user answers it. */
    private String[] answerBridge(int answer) throws Exception {
        Intent asked = started(BridgeActivity.class.getName());
        // The bridge is built from the very intent the app started, so the last permission request
        // it records is the app's request.
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        // Every requested permission gets the same answer. Granting also updates the shadow
        // application, so later permission checks see the grant.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Delivering the result must finish the bridge. The requested names are returned so
        // callers can count them: 5 at start and 2 for the storage request.
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(bridge.isFinishing());
        return request.requestedPermissions;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = start(app);
    }

    @After
    public void tearDown() {
        // Each test ends by destroying the activity and closing the database helper. The seed
        // property and the floating-player flag are reset, so the next start begins from the same
        // state.
        main.pause().stop().destroy();
        SQLiteHelper.getInstance(app).close();
        System.clearProperty(InMemoryIM.SEED_PROPERTY);
        Global.isShowMediaFloat = false;
    }

    @Test
    public void startShowsTheSplashAndLogsInToIMWithTheStoredAccount() throws Exception {
        // The first recorded start is the splash screen; its intent is then used to build that
        // screen.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, opened).setup();
        TextView shown = (TextView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("rosepie", shown.getText().toString());
        // Advancing the clock by 1.5 s lets the splash screen's delayed finish run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());

        // NativePackage registers the modules that only JS names.
        assertEquals("ToolIntentModule", Global.reactApplicationContext.getNativeModule("ToolIntentModule").getName());
        assertEquals("ImageCropPicker", Global.reactApplicationContext.getNativeModule("ImageCropPicker").getName());

        // These values come from the params that start stored, read back during the launch.
        assertEquals("tk-1001", Global.TOKEN);
        assertEquals("1001", Global.USERID);
        assertEquals("acc1001", NimUIKit.getAccount());
        // The message that waited for the login reaches MainActivity's observer, which tells JS.
        assertTrue(received("emit [\"CRMEventAndroid\",90104]"));
    }

    @Test
    public void eventsDriveTheHudTheFloatingPlayerTheIMLoginAndJs() throws Exception {
        // Code 273 with true and a text shows a progress dialog, and 273 with false dismisses that
        // same dialog.
        EventBus.getDefault().post(new EventMain(273, true, "加载中"));
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        EventBus.getDefault().post(new EventMain(273, false));
        assertFalse(hud.isShowing());

        // The floating player shows when MainActivity comes back while it is on; 274 hides it and
        // lets the music service run, 278 stops the service too.
        Global.isShowMediaFloat = true;
        // Pausing and resuming runs the resume step again, and that is where the flag is read and
        // the player shown.
        main.pause().resume();
        PopupWindow player = shadowOf(app).getLatestPopupWindow();
        assertTrue(player.isShowing());
        EventBus.getDefault().post(new EventMain(274));
        assertFalse(player.isShowing());
        assertFalse(Global.isShowMediaFloat);
        // After 274 no service stop was recorded, unlike after 278 below.
        assertNull(shadowOf(app).getNextStoppedService());
        Global.isShowMediaFloat = true;
        main.pause().resume();
        assertTrue(player.isShowing());
        EventBus.getDefault().post(new EventMain(278));
        assertFalse(player.isShowing());
        assertEquals(MusicExoService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Code 277 logs out of IM, so the account reads null afterwards.
        EventBus.getDefault().post(new EventMain(277));
        assertNull(NimUIKit.getAccount());

        // Clearing the list makes index 0 the answer to 90201, which is the same line that the
        // start produced.
        CallScript.RECEIVED.clear();
        EventBus.getDefault().post(new EventRN(90201));
        assertEquals("emit [\"CRMEventAndroid\",90104]", CallScript.RECEIVED.get(0));

        // For 90202, JS gets an RNPipelineEvent carrying status 90001, the route name and the
        // params, and nothing is started at once. Only after 500 ms does MainActivity start itself
        // again.
        shadowOf(app).clearNextStartedActivities();
        HashMap<String, String> params = new HashMap<>();
        params.put("needBackNative", "true");
        EventBus.getDefault().post(new EventRN(90202, "b2bOrderGoods", params));
        // Index 1, because index 0 still holds the 90201 answer.
        String pipeline = CallScript.RECEIVED.get(1);
        assertTrue(pipeline, pipeline.startsWith("emit [\"RNPipelineEvent\",{") && pipeline.contains("\"status\":90001")
                && pipeline.contains("\"routeName\":\"b2bOrderGoods\"") && pipeline.contains("\"params\":{\"needBackNative\":\"true\"}"));
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        params.clear();
        params.put("userId", "2001");
        // Code 90203 opens TradeInfoActivity right away and passes the userId param as an extra.
        EventBus.getDefault().post(new EventRN(90203, params));
        Intent trade = shadowOf(app).getNextStartedActivity();
        assertEquals(TradeInfoActivity.class.getName(), trade.getComponent().getClassName());
        assertEquals("2001", trade.getStringExtra("userId"));

        // Back from the Baichuan web page, MainActivity tells JS once.
        main.pause().stop();
        // The order copies a return from the web page: main is stopped, the page is created and
        // paused, main restarts, the page is destroyed and main resumes. Only then does
        // AlibcAuthEvent reach JS, at index 2.
        ActivityController<AlibcWebViewActivity> web = Robolectric.buildActivity(AlibcWebViewActivity.class).setup();
        web.pause();
        main.restart();
        web.stop().destroy();
        main.resume();
        assertEquals("emit [\"AlibcAuthEvent\",90104]", CallScript.RECEIVED.get(2));
        // A second stop and resume without the web page adds nothing, so the count stays at 3.
        main.pause().stop().restart().resume();
        assertEquals(3, CallScript.RECEIVED.size());
    }

    @Test
    public void incomingMessagesNotifyPerSessionAndATapOpensTheSession() throws Exception {
        InMemoryIM.receive("{\"from\":\"acc2001\",\"to\":\"team1\",\"session\":\"Team\",\"type\":\"custom\","
                + "\"attach\":{\"type\":60003,\"data\":{\"groupId\":\"g1\",\"content\":\"本周例会\",\"ownerName\":\"李四\"}}}");
        // One team message is received here, yet two notifications are expected; the P2P one comes
        // from the state set up in start.
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        assertEquals(2, shown.length);
        // Each notification's id is the hash code of its session id, so each session has one slot,
        // and a later notify with that id replaces the earlier one. The two are matched by id
        // rather than by their position in the array. Titles read as name followed by the unread
        // count in parentheses.
        Notification p2p = shown[0].getId() == "acc2001".hashCode() ? shown[0].getNotification() : shown[1].getNotification();
        Notification team = shown[0].getId() == "team1".hashCode() ? shown[0].getNotification() : shown[1].getNotification();
        assertEquals("李四(1)", p2p.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("你好，想订一批货", p2p.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // the post (no push option: every member's) is stored, so the team counts it unread
        assertEquals("华东客户群(1)", team.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("本周例会", team.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        shadowOf(app).clearNextStartedActivities();
        // The saved intent of the notification's PendingIntent is handed to the running
        // MainActivity through newIntent, which starts the P2P screen with the account as an
        // extra.
        main.newIntent(new Intent(shadowOf(p2p.contentIntent).getSavedIntent()));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("acc2001", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // The P2P screen built from that intent shows the sender's display name as its title.
        TextView title = Robolectric.buildActivity(P2PMessageActivity.class, chat).setup().get().findViewById(R.id.tv_title);
        assertEquals("李四", title.getText().toString());

        // The team tap opens TeamActivity with the group id from the custom attachment and the IM
        // team id.
        main.newIntent(new Intent(shadowOf(team.contentIntent).getSavedIntent()));
        Intent teamScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), teamScreen.getComponent().getClassName());
        assertEquals("g1", teamScreen.getStringExtra("baieGroupId"));
        assertEquals("team1", teamScreen.getStringExtra("teamId"));

        // With MainActivity gone, the tap starts a new one, which opens the session as well.
        main.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        // A fresh MainActivity is built directly from the tap's intent, as the system would do
        // with no instance alive.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(shadowOf(p2p.contentIntent).getSavedIntent())).setup();
        // Robolectric hands out the started activities newest first.
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBatchOfWaitingMessagesNotifiesEachSenderWithItsLatest() throws Exception {
        // Logging out first makes the three messages wait, and they arrive together with the login
        // below.
        EventBus.getDefault().post(new EventMain(277));
        InMemoryIM.receive("{\"from\":\"acc2001\",\"to\":\"acc1001\",\"content\":\"第二条\"}");
        InMemoryIM.receive("{\"from\":\"acc2001\",\"to\":\"acc1001\",\"content\":\"第三条\"}");
        InMemoryIM.receive("{\"from\":\"acc3001\",\"to\":\"acc1001\",\"content\":\"在吗\"}");
        // A stored contact's name wins over the IM nickname.
        ContactBean wang = new ContactBean();
        wang.userId = "3001";
        wang.username = "王老板";
        ContactModel.getInstance().insertContact(app, wang);
        NimUIKit.login(new LoginInfo("acc1001", "im-token-1001"), null);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) main.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            shown.add(notification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + " "
                    + notification.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        // Sorted because the order of the active notifications is not fixed. Each sender gets one
        // notification, showing its latest text.
        Collections.sort(shown);
        assertEquals(Arrays.asList("李四(3) 第三条", "王老板(1) 在吗"), shown);
    }

    @Test
    public void aKickOutBlocksSessionsUntilTheNextLogin() throws Exception {
        // A CallScript on the React context plays the JS side: call invokes a native module method
        // by name with literal arguments.
        CallScript js = new CallScript(Global.reactApplicationContext);
        // After the kick, startSession is refused: JS is told 90103 and nothing is started. After
        // a new login the same call opens the P2P screen.
        InMemoryIM.kick("acc1001");
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        js.call("CRMIntentModule.startSession(\"acc2001\",0,\"李四\")");
        assertTrue(received("emit [\"CRMEventAndroid\",90103]"));
        assertNull(shadowOf(app).getNextStartedActivity());

        NimUIKit.login(new LoginInfo("acc1001", "im-token-1001"), null);
        ShadowLooper.idleMainLooper();
        js.call("CRMIntentModule.startSession(\"acc2001\",0,\"李四\")");
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qiYuOpensFromJsAndAgainFromItsNotification() throws Exception {
        shadowOf(app).clearNextStartedActivities();
        // The options go in as a JSON-quoted string, and sessionTitle ends up as ServiceActivity's
        // "title" extra.
        new CallScript(Global.reactApplicationContext).call("QiYuModule.openServiceActivity(" + org.json.JSONObject.quote(
                "{\"source\":{\"sourceTitle\":\"订单页\"},\"sessionTitle\":\"客服\",\"groupId\":0,\"staffId\":0,\"robotId\":0,"
                + "\"robotFirst\":false,\"faqTemplateId\":0,\"vipLevel\":0,\"showQuitQueue\":true,\"showCloseSessionEntry\":true}") + ")");
        Intent service = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("客服", service.getStringExtra("title"));

        // QiYu's notification opens MainActivity with its own extra: the service screen opens again.
        main.newIntent(new Intent(app, MainActivity.class).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true));
        // The extra alone is enough; the intent carries no session data.
        assertEquals(ServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionRequestsGoThroughAndPermissionsBridgeAndTheAnswerRunsTheAction() throws Exception {
        // The system binds the bridge's action to the service that the manifest declares for it.
        Intent bridge = new Intent(app.getPackageName() + ".andpermission.bridge").setPackage(app.getPackageName());
        // The service class is resolved from the manifest by the bridge action, and its binder is
        // registered for that intent, so binding stays inside the test process.
        ComponentName service = new ComponentName(app, app.getPackageManager().resolveService(bridge, 0).serviceInfo.name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bridge, service,
                Robolectric.buildService(BridgeService.class).create().get().onBind(bridge));

        // Without the permissions, MainActivity asks for them at start; the user denies.
        main.pause().stop().destroy();
        // Five permissions are denied, and the new start then asks for exactly those five.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(5, answerBridge(PackageManager.PERMISSION_DENIED).length);

        // The course downloads need storage: denied, the app's settings page opens; granted, the screen.
        CallScript js = new CallScript(Global.reactApplicationContext);
        js.call("RNCourseCompose.DownloadManager(\"tk-1001\",\"http://127.0.0.1:1\",1)");
        // The download call asks for two permissions. started waits for the settings screen by its
        // action, since that intent has no component.
        assertEquals(2, answerBridge(PackageManager.PERMISSION_DENIED).length);
        started(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        js.call("RNCourseCompose.DownloadManager(\"tk-1001\",\"http://127.0.0.1:1\",1)");
        // Granting records the permissions on the shadow application, and the action then opens
        // the download screen.
        answerBridge(PackageManager.PERMISSION_GRANTED);
        started(CourseDownloadManagerActivity.class.getName());
    }
}
