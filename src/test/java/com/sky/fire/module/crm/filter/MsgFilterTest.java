/*
 * Checks MsgFilter on the in-memory NIM client seeded from stubs/nim-seed.json: the contents of
 * messages that reach the receive observer are collected in shown, and IMMessage events posted on
 * EventBus in removed. setUp resets the IM, initialises the UI kit, makes 1001/a1001 the current
 * user, starts the filter and only then registers the observer, logs in and idles, and finally
 * clears shown so messages delivered at login do not count. post sends a custom team message for
 * post p1 of group g1, and history reads back the team's stored messages.
 */
package com.sky.fire.module.crm.filter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orange.uikit.api.NimUIKit;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.model.TeamMsgModel;
import com.sky.fire.module.crm.SessionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** MsgFilter hides team messages pushed to others and keeps one chat message per post in tb_team_msg. */
@RunWith(RobolectricTestRunner.class)
public class MsgFilterTest {
    private Context context;
    private final List<String> shown = new ArrayList<>();
    private final List<String> removed = new ArrayList<>();
    /**
     * Plays the chat screen: it records the content of every message the receive observer
     * delivers.
     */
    private final Observer<List<IMMessage>> screen = messages -> {
        for (IMMessage message : messages) {
            shown.add(message.getContent());
        }
    };

    /**
     * Collects IMMessage objects posted on the default EventBus; the test expects the older
     * message of a post here once a newer one for the same post arrives.
     */
    @Subscribe
    public void onRemoved(IMMessage message) {
        removed.add(message.getContent());
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The seed file is set before the reset so each test starts the in-memory IM from the same
        // seeded state.
        System.setProperty(InMemoryIM.SEED_PROPERTY, "stubs/nim-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(context);
        Global.USERID = "1001";
        Global.accid = "a1001";
        SessionHelper.init();
        MsgFilter.startFilter(context);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(screen, true);
        NimUIKit.login(new LoginInfo("a1001", "tk1001"), null);
        ShadowLooper.idleMainLooper();
        // Registering only after login and idling keeps events from the setup out of removed,
        // which is never cleared.
        EventBus.getDefault().register(this);
        shown.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SQLiteHelper.getInstance(context).close();
    }

    /** A post message for p1, pushed to pushTo (no push option when null). */
    private static void post(String content, String pushTo) {
        // The message goes from a1002 to team t2001 with attachment type 60003 and post id p1;
        // with pushTo, forcePushList names that one account, and with null the key is left out.
        // The text appears both as the message content and in the attachment data.
        InMemoryIM.receive("{\"from\": \"a1002\", \"to\": \"t2001\", \"session\": \"Team\", \"type\": \"custom\", \"content\": \"" + content
                + (pushTo == null ? "\"" : "\", \"forcePushList\": [\"" + pushTo + "\"]") + ", \"attach\": {\"type\": 60003, \"data\": {\"id\": \"p1\", \"groupId\": \"g1\", \"content\": \"" + content + "\"}}}");
        ShadowLooper.idleMainLooper();
    }

    private static List<String> history() {
        List<String> contents = new ArrayList<>();
        // An empty message timestamped one millisecond after now anchors the query, so QUERY_OLD
        // with a limit of 10 returns the stored messages before it.
        IMMessage anchor = MessageBuilder.createEmptyMessage("t2001", SessionTypeEnum.Team, System.currentTimeMillis() + 1);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 10, true).setCallback(
                new com.netease.nimlib.sdk.RequestCallback<List<IMMessage>>() {
                    public void onSuccess(List<IMMessage> list) {
                        for (IMMessage message : list) {
                            contents.add(message.getContent());
                        }
                    }

                    public void onFailed(int code) {
                    }

                    public void onException(Throwable exception) {
                    }
                });
        // Idling lets the query's callback run and fill contents before it is returned.
        ShadowLooper.idleMainLooper();
        return contents;
    }

    @Test
    public void hidesOthersPushesAndKeepsTheLatestMessageOfAPost() {
        // a1003 is not the current accid a1001, so this push must not reach the screen.
        post("for someone else", "a1003");
        assertEquals(new ArrayList<>(), shown);

        post("first", "a1001");
        post("edited", "a1001");
        assertEquals(List.of("first", "edited"), shown);
        // the post's older chat message is taken off the screen and out of the history
        assertEquals(List.of("first"), removed);
        // Hi all comes from the seed; of the two p1 messages only edited is left in the history.
        assertEquals(List.of("Hi all", "edited"), history());
        // One tb_team_msg row is kept for post p1, tied to team t2001, while the team's unread
        // count is expected to be 2.
        assertEquals("t2001", TeamMsgModel.getInstance().getLocalMsg(context, "p1").teamId);
        assertEquals(2, TeamMsgModel.getInstance().getTeamUnreadCount(context, "t2001"));
        // The group g1 carried in the attachment is recorded for team t2001.
        assertEquals("g1", TeamModel.getInstance().getGroup(context, "t2001").id);
    }

    @Test
    public void storesAPostThatCarriesNoPushOption() {
        // Without forcePushList the message reaches the screen and its post is still stored.
        post("for all", null);
        assertEquals(List.of("for all"), shown);
        assertEquals("t2001", TeamMsgModel.getInstance().getLocalMsg(context, "p1").teamId);
    }
}
