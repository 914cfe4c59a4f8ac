package com.sky.fire.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.sky.fire.MainActivity;
import com.sky.fire.bean.ContactBean;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.model.ContactModel;
import com.sky.fire.module.crm.SessionHelper;
import com.sky.fire.module.crm.filter.MsgFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

/** A3: incoming IM messages as system notifications, one per session, that open MainActivity with the message. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFunctionTest {
    private Application app;
    private final List<IMMessage> received = new ArrayList<>();
    private final Observer<List<IMMessage>> observer = received::addAll;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        System.setProperty(InMemoryIM.SEED_PROPERTY, "stubs/nim-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(app);
        Global.USERID = "1001";
        Global.accid = "a1001";
        SessionHelper.init();
        // as MainActivity starts them: the filter first, then the notifying observer
        MsgFilter.startFilter(app);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
        NimUIKit.login(new LoginInfo("a1001", "tk1001"), null);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        SQLiteHelper.getInstance(app).close();
    }

    @Test
    public void notifiesP2PAndTeamMessagesPerSession() {
        ContactBean bob = new ContactBean();
        bob.userId = "1002";
        bob.username = "Bobby";
        ContactModel.getInstance().insertContact(app, bob);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationFunction function = NotificationFunction.getInstatant(app);

        // P2P: the stored contact name and the session's unread count; the tap opens MainActivity with the message
        function.showNotification(received.get(0));
        Notification p2p = notifications.getNotification("a1002".hashCode());
        assertEquals("Bobby(2)", p2p.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", p2p.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(p2p.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("a1002", ((IMMessage) tap.getSerializableExtra("notifyContent")).getSessionId());

        // team: the team's name and the unread count that MsgFilter keeps, with the post's text
        InMemoryIM.receive("{\"from\": \"a1002\", \"to\": \"t2001\", \"session\": \"Team\", \"type\": \"custom\", \"content\": \"Post\", \"forcePushList\": [\"a1001\"],"
                + " \"attach\": {\"type\": 60003, \"data\": {\"id\": \"p1\", \"groupId\": \"g1\", \"content\": \"New stock list\"}}}");
        ShadowLooper.idleMainLooper();
        function.showNotification(received.get(received.size() - 1));
        Notification team = notifications.getNotification("t2001".hashCode());
        assertEquals("Sales(1)", team.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New stock list", team.extras.getString(Notification.EXTRA_TEXT));

        // a muted contact gets none
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        NIMClient.getService(FriendService.class).setMessageNotify("a1002", false);
        function.showNotification(received.get(0));
        assertEquals(0, notifications.size());
    }
}
