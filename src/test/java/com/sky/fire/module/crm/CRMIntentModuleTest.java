/*
 * Robolectric tests that call CRMIntentModule as JS would, by passing call strings to CallScript,
 * and then check what comes back: emitted CRMEventAndroid codes, callback strings, and the state
 * left in SpUtils, Global, NimUIKit and the NIM services. setUp starts MainActivity and only then
 * builds the CallScript, because it reads Global.reactApplicationContext at construction time. The
 * login test runs a local backend process through CrmTestSupport, whose data maps each request
 * path to a list of records. The last test needs no app and checks that a UserBean survives a
 * Parcel round trip.
 */
package com.sky.fire.module.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.common.lib.util.SpUtils;
import com.facebook.react.bridge.CallScript;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.impl.cache.TeamDataCache;
import com.sky.fire.bean.UserBean;
import com.sky.fire.MainActivity;
import com.sky.fire.MainActivityTest;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.constant.IdentityTypeEnum;
import com.sky.fire.global.Global;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** CRMIntentModule's login, logout and recent-contact calls from JS, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class CRMIntentModuleTest {
    private Application app;
    private ActivityController<MainActivity> main;
    /**
     * Bound to the React context that exists once the activity has started, so every js.call
     * reaches that app's CRMIntentModule.
     */
    private CallScript js;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        main = MainActivityTest.start(app);
        // Must follow MainActivityTest.start, since the context is read from Global here and is
        // not looked up again later.
        js = new CallScript(Global.reactApplicationContext);
        // The seed's message has waited for the login and been told to JS.
        assertTrue(MainActivityTest.received("emit [\"CRMEventAndroid\",90104]"));
    }

    @After
    public void tearDown() {
        // Runs the lifecycle back down in order, so the next test starts a fresh MainActivity.
        main.pause().stop().destroy();
        // SQLiteHelper is a process-wide singleton, so it is closed here or a later test would
        // reuse this test's open helper.
        SQLiteHelper.getInstance(app).close();
    }

    @Test
    public void loginFetchesTheIMAccountAndLogsInThenLogoutForgetsIt() throws Exception {
        // The identity record's role is the value that the later wait expects to turn into
        // IdentityTypeEnum.COMMISSAR, and the yun_xin_user record supplies the acc2001 account the
        // IM login uses.
        CrmTestSupport.startBackend("{\"/p/crm/yun_xin_user/get\": [{\"accid\": \"acc2001\", \"token\": \"im-token-2001\"}],"
                + " \"/p/crm/user/get_identity\": [{\"ifSeller\": true, \"role\": \"政委\", \"userId\": \"2001\"}]}");
        try {
            String server = UrlInfo.ROOT_URL;
            // RECEIVED is static and cleared here, so the contains check below sees only what this
            // login emitted.
            CallScript.RECEIVED.clear();
            js.call("CRMIntentModule.CRMLogin(\"" + server + "\", \"\", \"2001\")");
            assertTrue(CallScript.RECEIVED.contains("emit [\"CRMEventAndroid\",90102]"));
            // An empty token gives 90102 and leaves the stored uid at its earlier 1001, so the uid
            // passed in is not saved.
            assertEquals("1001", SpUtils.getParam("baie-uid", ""));

            js.call("CRMIntentModule.CRMLogin(\"" + server + "\", \"tk-2001\", \"2001\")");
            // The IM login and the identity fetch finish on later looper turns, so await idles the
            // main looper until both 90101 and the role are in place.
            CrmTestSupport.await(() -> CallScript.RECEIVED.contains("emit [\"CRMEventAndroid\",90101]")
                    && Global.userIdentity == IdentityTypeEnum.COMMISSAR);
            assertEquals("acc2001", NimUIKit.getAccount());
            assertEquals("acc2001", SpUtils.getParam("im_accid", ""));
            assertEquals("2001", SpUtils.getParam("baie-uid", ""));
            assertEquals("tk-2001", SpUtils.getParam("baie-tk", ""));
            // another user logs in without a logout in between
            CallScript.RECEIVED.clear();
            // A second login with no logout in between saves the new uid at once; the wait that
            // follows shows that the IM login still completes.
            js.call("CRMIntentModule.CRMLogin(\"" + server + "\", \"tk-1001\", \"1001\")");
            assertEquals("1001", SpUtils.getParam("baie-uid", ""));
            CrmTestSupport.await(() -> CallScript.RECEIVED.contains("emit [\"CRMEventAndroid\",90101]"));
        } finally {
            // In finally, so a failed assertion does not leave the backend process running.
            CrmTestSupport.stopBackend();
        }

        // This runs after the backend has stopped, so logout clears the Global token, the stored
        // token and the IM account without any request.
        js.call("CRMIntentModule.CRMLogout()");
        assertEquals("", Global.TOKEN);
        assertEquals("", SpUtils.getParam("baie-tk", ""));
        assertNull(NimUIKit.getAccount());
    }

    @Test
    public void recentContactsAreListedMutedPinnedAndDeleted() throws Exception {
        MsgService msgs = NIMClient.getService(MsgService.class);
        js.call("CRMIntentModule.getRecentContact()");
        // The contact list arrives as JSON embedded in the callback text, which is why its quotes
        // show up escaped in the checks below.
        String listed = MainActivityTest.told("callback CRMIntentModule.getRecentContact").get(0);
        assertTrue(listed, listed.startsWith("callback CRMIntentModule.getRecentContact [")
                && listed.contains("contactId\\\":\\\"acc2001") && listed.contains("\\\"notify\\\":true"));

        js.call("CRMIntentModule.setMessageNotify(\"acc2001\", 0, false)");
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("acc2001"));
        // Type 1 goes to a team rather than a friend, and the mute only lands in TeamDataCache
        // after the main looper has idled.
        js.call("CRMIntentModule.setMessageNotify(\"team1\", 1, false)");
        ShadowLooper.idleMainLooper();
        assertEquals(TeamMessageNotifyTypeEnum.Mute, TeamDataCache.getInstance().getTeamById("team1").getMessageNotifyType());

        // Pinning sets bit 0 of the tag and keeps the others.
        RecentContact recent = msgs.queryRecentContact("acc2001", SessionTypeEnum.P2P);
        // Tag 4 has only bit 2 set. Pinning ORs in bit 0 (4|1=5) and unpinning clears it (5&~1=4),
        // so bit 2 survives both.
        recent.setTag(4);
        msgs.updateRecentAndNotify(recent);
        js.call("CRMIntentModule.messageSetTop(\"acc2001\", 0, true)");
        assertEquals(5, msgs.queryRecentContact("acc2001", SessionTypeEnum.P2P).getTag());
        js.call("CRMIntentModule.messageSetTop(\"acc2001\", 0, false)");
        assertEquals(4, msgs.queryRecentContact("acc2001", SessionTypeEnum.P2P).getTag());

        js.call("CRMIntentModule.delChatting(\"acc2001\", 0)");
        // A successful delete answers with an empty array as its callback.
        assertEquals(Collections.singletonList("callback CRMIntentModule.delChatting []"), MainActivityTest.told("callback CRMIntentModule.delChatting"));
        assertNull(msgs.queryRecentContact("acc2001", SessionTypeEnum.P2P));
        // Nothing left to delete: JS still gets its callback.
        js.call("CRMIntentModule.delChatting(\"acc2001\", 0)");
        // The second call finds no recent contact and still answers, so the callback list grows
        // from 1 to 2.
        assertEquals(2, MainActivityTest.told("callback CRMIntentModule.delChatting").size());
    }

    @Test
    public void recentContactsListATeamThatIsNoLongerKnown() throws Exception {
        // Creates a team recent contact that no team cache entry backs, so the listing has to cope
        // with a session it cannot resolve.
        NIMClient.getService(MsgService.class).createEmptyRecentContact("team-left", SessionTypeEnum.Team, 0, System.currentTimeMillis(), true);
        js.call("CRMIntentModule.getRecentContact()");
        String listed = MainActivityTest.told("callback CRMIntentModule.getRecentContact").get(0);
        assertTrue(listed, listed.contains("contactId\\\":\\\"team-left") && listed.contains("contactId\\\":\\\"acc2001"));
    }

    @Test
    public void theUserKeepsItsRoleThroughAParcel() {
        UserBean user = new UserBean();
        user.role = IdentityTypeEnum.COMMISSAR.getValue();
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds the parcel, because writeToParcel left the position at the end and reading from
        // there would get nothing.
        parcel.setDataPosition(0);
        UserBean back = UserBean.CREATOR.createFromParcel(parcel);
        assertEquals(IdentityTypeEnum.COMMISSAR.getValue(), back.role);
    }
}
