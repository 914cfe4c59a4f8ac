/*
 * Starts the main activity through MainActivityTest, changes the primary clip three times, and
 * counts the ClipboardChangeEvent emits that MainActivityTest records. Only the plain-text clip
 * set while the activity is resumed produces an emit: the URI clip and the text set after pause
 * and stop leave the count at one. The activity is destroyed and the SQLite helper closed at the
 * end.
 */
package com.sky.fire.module.clipBoardEmitter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.sky.fire.MainActivity;
import com.sky.fire.MainActivityTest;
import com.sky.fire.database.SQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** A clipboard change with text reaches JS while the app is in the foreground only. */
@RunWith(RobolectricTestRunner.class)
public class ClipBoardEmitterModuleTest {

    @Test
    public void clipboardChangeIsToldToJsInTheForegroundOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = MainActivityTest.start(app);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "订单 42"));
        // Exactly one matching emit exists, and it carries the copied text.
        assertEquals(Collections.singletonList("emit [\"ClipboardChangeEvent\",\"订单 42\"]"), MainActivityTest.told("emit [\"ClipboardChangeEvent\""));
        // a clip without text (a URI) has nothing to tell
        clipboard.setPrimaryClip(ClipData.newRawUri("copied", Uri.parse("content://orders/42")));
        assertEquals(1, MainActivityTest.told("emit [\"ClipboardChangeEvent\"").size());

        // Pausing and stopping puts the app in the background before the next change.
        main.pause().stop();
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", "in the background"));
        assertEquals(1, MainActivityTest.told("emit [\"ClipboardChangeEvent\"").size());
        main.destroy();
        SQLiteHelper.getInstance(app).close();
    }
}
