/*
 * Tests CRMIntentModule.startSession without starting MainActivity. setUp seeds the IM from a
 * file, logs in as a1001, stores the CRM uid and token, and builds a ReactApplicationContext that
 * holds only this module with a resumed host activity, so intents the module starts show up on
 * that host. An EventBus subscriber collects EventRN statuses from the moment setUp runs until
 * tearDown. The test opens a P2P chat, then a team that is only reachable once a local Group row
 * maps its IM id to a local id.
 */
package com.sky.fire.module.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.common.lib.util.SpUtils;
import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;
import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orange.uikit.api.NimUIKit;
import com.orange.uikit.business.session.EventRN;
import com.orange.uikit.business.session.activity.P2PMessageActivity;
import com.sky.fire.bean.Group;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.model.TeamModel;
import com.sky.fire.module.crm.team.TeamActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** CRMIntentModule.startSession opens the P2P chat or the team screen (a kicked account: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class StartSessionTest {
    private Activity host;
    private CallScript js;
    /**
     * Holds every EventRN status posted while it is registered, in posting order.
     */
    private final Events events = new Events();

    public static class Events {
        final List<Integer> statuses = new ArrayList<>();

        @Subscribe
        public void on(EventRN event) {
            statuses.add(event.status);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The seed path is set before the reset so the fresh IM starts from that file.
        System.setProperty(InMemoryIM.SEED_PROPERTY, "stubs/nim-seed.json");
        InMemoryIM.reset();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        NimUIKit.login(new LoginInfo("a1001", "tk1001"), null);
        // Lets the login's main-thread callbacks run before the test calls the module.
        ShadowLooper.idleMainLooper();
        SpUtils.setParam("baie-uid", "1001");
        SpUtils.setParam("baie-tk", "tk-1001");
        // Global is static and could still hold true from another test in this JVM.
        Global.kicked = false;
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.initializeWithModules(Collections.singletonList(new CRMIntentModule(context)));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes host the module's current activity, which is why shadowOf(host) sees the intents
        // it starts.
        context.onHostResume(host);
        Global.reactApplicationContext = context;
        js = new CallScript(context);
        // Registered for the test only and unregistered in tearDown, so one test's events never
        // reach a later test's list.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void opensTheChatOrTheTeamScreen() throws Exception {
        js.call("CRMIntentModule.startSession(\"a1002\", 0, \"Bob\")");
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Bob", chat.getStringExtra(P2PMessageActivity.EXTRA_TITLE));
        // the seed's unread messages make JS refresh its list a second later
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Collections.singletonList(90201), events.statuses);

        // a team opens only when its local group row is there
        js.call("CRMIntentModule.startSession(\"t2001\", 1, \"Sales\")");
        // No group row maps t2001 yet, so no screen starts.
        assertNull(shadowOf(host).getNextStartedActivity());
        Group group = new Group();
        group.id = "g1";
        group.yunGroupId = "t2001";
        // Links local group g1 to IM team t2001; the next call passes both ids to TeamActivity.
        TeamModel.getInstance().insertGroup(host, group);
        js.call("CRMIntentModule.startSession(\"t2001\", 1, \"Sales\")");
        Intent team = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("g1", team.getStringExtra("baieGroupId"));
        assertEquals("t2001", team.getStringExtra("teamId"));
    }
}
