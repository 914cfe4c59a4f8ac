/*
 * Drives NotificationFunction.showNotification under Robolectric against an in-memory IM seeded
 * from a JSON file, and reads the results back through the shadow of the function's
 * notificationManager. setUp logs in user a1001 after registering an observer that collects
 * received messages into a list, and the tests feed those messages back to showNotification.
 * Notifications are looked up by the hash code of the session id, so "t9" and "a1009" find the
 * ones a test posted. tearDown removes the observer and closes the SQLite helper, so each test
 * starts from a fresh login.
 */
package com.sky.fire.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.extension.attachment.TeamPostAttachment;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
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

/** A muted contact's message gets no notification, a team not yet cached and a sender without a userId get one, all share one channel (MainActivityTest shows the P2P and team ones). */
@RunWith(RobolectricTestRunner.class)
public class NotificationFunctionTest {
    private Application app;
    private final List<IMMessage> received = new ArrayList<>();
    /**
     * Bound to this instance's list, so every batch the IM delivers is appended in order; the
     * tests then take their messages from it by index.
     */
    private final Observer<List<IMMessage>> observer = received::addAll;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before reset() runs; the tests read received.get(0) and get(1), so the login and
        // idling below must have delivered at least two messages into received.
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
        // Runs the work the login posted to the main looper, so received is filled before any test
        // body runs.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // Passes the same observer instance that setUp registered; keeping it in a field is what
        // lets the identical reference be removed here.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        SQLiteHelper.getInstance(app).close();
    }

    @Test
    public void mutedContactGetsNone() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Muting a1002 only bears on the assertion if received.get(0) comes from a1002.
        NIMClient.getService(FriendService.class).setMessageNotify("a1002", false);
        NotificationFunction.getInstatant(app).showNotification(received.get(0));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aTeamNotYetCachedIsStillNotified() {
        NotificationFunction function = NotificationFunction.getInstatant(app);
        TeamPostAttachment post = new TeamPostAttachment();
        post.setContent("本周例会");
        function.showNotification(MessageBuilder.createCustomMessage("t9", SessionTypeEnum.Team, post));
        // t9 is in no team cache, yet a notification keyed by "t9".hashCode() exists, and its text
        // is the post's content.
        assertEquals("本周例会", shadowOf(function.notificationManager).getNotification("t9".hashCode()).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aSenderNickWithoutUnderscoreIsTheTitle() {
        NotificationFunction function = NotificationFunction.getInstatant(app);
        IMMessage message = MessageBuilder.createTextMessage("a1009", SessionTypeEnum.P2P, "你好");
        message.fromNick = "王五";
        function.showNotification(message);
        // With no underscore in fromNick, the whole nick "王五" is the title.
        assertEquals("王五", shadowOf(function.notificationManager).getNotification("a1009".hashCode()).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void messagesShareOneChannel() {
        NotificationFunction function = NotificationFunction.getInstatant(app);
        function.showNotification(received.get(0));
        function.showNotification(received.get(1));
        // Two notifications leave the manager with one channel, so the channel is created at most
        // once.
        assertEquals(1, shadowOf(function.notificationManager).getNotificationChannels().size());
    }
}
