/*
 * Starts the app's MainActivity and drives PipelineIntentModule over JS to check code 90003. After
 * a screen has been shown and fully destroyed, that call starts it again: a plain screen by its
 * class, a chat with the same account and title extras. A different code, 90002, starts nothing.
 * Each screen is taken from the started-activity queue and cycled to destroy before the call, so
 * the queue holds only what post starts.
 */
package com.sky.fire.module.pipeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CallScript;
import com.orange.uikit.business.session.activity.P2PMessageActivity;
import com.sky.fire.MainActivity;
import com.sky.fire.MainActivityTest;
import com.sky.fire.SplashActivity;
import com.sky.fire.database.SQLiteHelper;
import com.sky.fire.global.Global;
import com.sky.fire.module.crm.SessionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** PipelineIntentModule.post(90003) reopens the last native screen. */
@RunWith(RobolectricTestRunner.class)
public class PipelineTest {

    @Test
    public void post90003ReopensTheLastNativeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = MainActivityTest.start(app);
        // Relies on MainActivityTest.start having set Global.reactApplicationContext, so module
        // calls reach the app's own registered modules.
        CallScript js = new CallScript(Global.reactApplicationContext);

        // A screen of the app's own: its class is started again.
        Intent splash = shadowOf(app).getNextStartedActivity();
        // Running the splash screen through its whole lifecycle up to destroy makes it the last
        // native screen before post is called.
        Robolectric.buildActivity(SplashActivity.class, splash).setup().pause().stop().destroy();
        js.call("PipelineIntentModule.post(90003,{})");
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A chat: the session with the contact it was opened for.
        SessionHelper.startP2PSession(main.get(), "acc2001", "李四");
        // startP2PSession only queues the chat intent; building the activity from it and
        // destroying it makes the chat the screen to reopen.
        Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause().stop().destroy();
        js.call("PipelineIntentModule.post(90003,{})");
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("acc2001", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        assertEquals("李四", chat.getStringExtra(P2PMessageActivity.EXTRA_TITLE));

        js.call("PipelineIntentModule.post(90002,{})");
        // The queue was emptied by the previous read, so null shows this code starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        main.pause().stop().destroy();
        // Closes the shared database helper instance once the main screen is destroyed.
        SQLiteHelper.getInstance(app).close();
    }
}
