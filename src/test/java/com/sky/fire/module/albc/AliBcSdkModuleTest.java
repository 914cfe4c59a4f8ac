/*
 * Calls the AliBc React Native module through CallScript, which takes a call written as JS text
 * and records each promise outcome as a line such as "resolve AliBc.initTrade null" in
 * CallScript.RECEIVED. setUp registers the module on a ReactApplicationContext whose host activity
 * is resumed, so the trade pages it opens show up as intents started from that activity. The
 * sign-in test drives the session through the alibc.session system property, which tearDown clears
 * so it cannot carry into another test.
 */
package com.sky.fire.module.albc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.android.trade.AlibcWebViewActivity;
import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The AliBc module's trade pages and Taobao sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AliBcSdkModuleTest {
    private Activity activity;
    private CallScript js;

    @Before
    public void setUp() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.initializeWithModules(Collections.singletonList(new AliBcSdkModule(context)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        js = new CallScript(context);
        CallScript.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("alibc.session");
    }

    private String last() {
        // The latest recorded line; with nothing recorded, get(-1) throws and fails the test.
        return CallScript.RECEIVED.get(CallScript.RECEIVED.size() - 1);
    }

    private String opened() {
        // Consumes the next started intent, so each call sees a new one; it must target the web
        // view activity, and its url extra is the page that was opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlibcWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void openDetailPageByUrlOrItemIdElseRejects() throws Exception {
        js.call("AliBc.initTrade()");
        assertEquals("resolve AliBc.initTrade null", last());

        js.call("AliBc.openDetailPage({\"url\":\"https://m.tb.cn/h.1\",\"itemId\":\"42\"})");
        // With both url and itemId present, the url is opened as given.
        assertEquals("https://m.tb.cn/h.1", opened());
        assertEquals("resolve AliBc.openDetailPage null", last());

        js.call("AliBc.openDetailPage({\"url\":\"\",\"itemId\":\"42\"})");
        // An empty url falls back to the item page built from itemId 42.
        assertEquals("https://item.taobao.com/item.htm?id=42", opened());
        assertEquals("resolve AliBc.openDetailPage null", last());

        js.call("AliBc.openDetailPage({\"itemId\":42})");
        // Without a url, an itemId passed as a number rather than a string is rejected with code
        // -1, and no page is started.
        assertEquals("reject AliBc.openDetailPage [\"-1\",\"itemId or url must not all null\"]", last());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInFollowsTheSession() throws Exception {
        js.call("AliBc.tradeLogin()");
        assertTrue(last().startsWith("reject AliBc.tradeLogin [\"-1\""));
        js.call("AliBc.getUser()");
        assertEquals("reject AliBc.getUser [\"-1\",\"请先登录\"]", last());
        // isLogin's answer is the return value of call() rather than a recorded line.
        assertEquals(false, js.call("AliBc.isLogin()"));

        System.setProperty("alibc.session", "{\"openId\":\"o1\",\"nick\":\"n1\"}");
        js.call("AliBc.initLogin()");
        // Once the property holds a session, initLogin resolves with "code: 0" and "message: o1
        // n1" joined with no separator.
        assertEquals("resolve AliBc.initLogin \"code: 0message: o1 n1\"", last());
        js.call("AliBc.tradeLogin()");
        assertTrue(last(), last().startsWith("resolve AliBc.tradeLogin \"{\\\"openId\\\":\\\"o1\\\",\\\"nick\\\":\\\"n1\\\""));
        js.call("AliBc.getUser()");
        assertTrue(last().startsWith("resolve AliBc.getUser \"{\\\"openId\\\":\\\"o1\\\""));

        js.call("AliBc.tradeLogout()");
        // Logout resolves with the code followed by openId and nick, and afterwards both isLogin
        // and getUser report no session.
        assertEquals("resolve AliBc.tradeLogout \"0 o1 n1\"", last());
        assertEquals(false, js.call("AliBc.isLogin()"));
        js.call("AliBc.getUser()");
        assertTrue(last().startsWith("reject AliBc.getUser"));
    }
}
