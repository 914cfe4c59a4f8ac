/*
 * Drives the app's video screens under Robolectric, from the React Native module calls that open
 * them to the event emitted back to JS, and also checks the import grid's paging and duration
 * rules, thumbnail fallbacks and the clip operation. Chain tests go down with next(), which builds
 * the screen the previous one started for a result, then come back up with passResult() in the
 * reverse order. Uploads go to a local server process that startOss() starts and routes this JVM's
 * HTTPS to, and tearDown() clears those JVM-wide properties again. Each test starts with a fresh
 * React context holding both intent modules, a resumed host activity, a DCIM directory and an
 * empty CallScript.RECEIVED, so the last received entry is the current test's emit.
 */
package com.sky.fire.module.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sky.fire.R;
import com.sky.fire.bean.VidElementBean;
import com.sky.fire.module.circleVideo.CircleVideoIntentModule;
import com.sky.fire.module.circleVideo.Native.CircleCaptruePlayVideoActivity;
import com.sky.fire.module.circleVideo.Native.CircleCaptrueUploadVideoActivity;
import com.sky.fire.module.circleVideo.Native.CircleCaptureVideoActivity;
import com.sky.fire.module.circleVideo.Native.CircleImportVideoActivity;
import com.sky.fire.module.video.Native.CaptruePlayVideoActivity;
import com.sky.fire.module.video.Native.ImportVideoActivity;
import com.sky.fire.module.video.Native.ImportVideoHelper.VideoModel;
import com.sky.fire.module.video.Native.VideoEditActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

/** The circle and import video chains from their module calls, the grid's rules, and clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * React context holding both intent modules; tests feed the host's activity results into it so
     * the modules' listeners can emit to JS.
     */
    private ReactApplicationContext rn;
    /**
     * Resumed plain activity that the module calls start their first screen from, which is why
     * chains begin with next(host, ...).
     */
    private Activity host;
    /**
     * DCIM directory on external storage, where the tests expect the registered device videos to
     * be found by name.
     */
    private File videos;

    @Before
    public void setUp() throws Exception {
        rn = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Registering both modules lets a script line call either one by its class name.
        rn.initializeWithModules(Arrays.asList(new CircleVideoIntentModule(rn), new VideoIntentModule(rn)));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Makes host the context's current activity before any module call runs.
        rn.onHostResume(host);
        videos = new File(Environment.getExternalStorageDirectory(), "DCIM");
        videos.mkdirs();
        // RECEIVED is static and shared across tests, so it is cleared here or the assertions on
        // its last entry could read another test's message.
        CallScript.RECEIVED.clear();
    }

    @After
    public void tearDown() {
        // These four properties are JVM-wide and are set by startOss() or by
        // aFailedUploadIsShown(); left in place, they would send later tests' HTTPS to a proxy
        // that is gone.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    /** Builds the activity that the given one started for a result last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The shadow holds the intents the activity started for a result; the one returned here is
        // the screen the caller expects to open next.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Comparing class names first makes a wrong screen fail with a clear message instead of
        // failing later in buildActivity or a cast.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building the child from the very intent that was started keeps its extras, such as
        // VideoPath, and lets passResult() later match it back to the request.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        // Runs work the new screen posted while starting, such as loading its list, before the
        // caller looks at its views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Hands the finished child's result to its parent, as the system does. */
    static void passResult(Activity child, Activity parent) {
        // A child that never called finish() fails here, rather than handing back a result code it
        // never set.
        assertTrue(child.isFinishing());
        // receiveResult finds the request code by the intent the parent started, and next() built
        // the child from that same intent, so the parent's onActivityResult gets its own request
        // code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Starts the OSS replacement on a free port and makes it this JVM's HTTPS proxy, trusted. */
    public static Process startOss(File dir) throws Exception {
        // Runs the server's single source file with the same JDK's java launcher, passing 0 for
        // the port and the storage directory; its stderr shows in the test output.
        Process oss = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/oss/OssServer.java", "0", dir.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the server prints its first line, then takes the fifth space-separated word
        // without its comma as the port; a word "40123," becomes "40123".
        String port = new BufferedReader(new InputStreamReader(oss.getInputStream())).readLine().split(" ")[4].replace(",", "");
        // Every HTTPS request this JVM makes now goes through the local server, so uploads
        // addressed to the storage host land in dir.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // The trust store in dir must hold the certificate the server presents, or the TLS
        // handshake behind the proxy fails.
        System.setProperty("javax.net.ssl.trustStore", dir + "/oss-tls.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return oss;
    }

    @Test
    public void circleChainUploadsAndPublishesToRNCircleVideoEventAndroid() throws Exception {
        // With three registered videos, position 0 of the newest-first grid is expected to be
        // video3.mp4.
        DeviceVideos.register(videos, 3);
        // Uploaded objects appear under this directory, in a subdirectory named after the bucket,
        // which the byte comparison below reads.
        File ossDir = Files.createTempDirectory("oss").toFile();
        Process oss = startOss(ossDir);
        try {
            // The first argument is a JSON array with one entry of name and id; the second is
            // empty.
            new CallScript(rn).call("CircleVideoIntentModule.startActivityByString(\"[{\\\"name\\\":\\\"food\\\",\\\"id\\\":7}]\", \"\")");
            CircleCaptureVideoActivity capture = next(host, CircleCaptureVideoActivity.class);
            CircleImportVideoActivity grid = next(capture, CircleImportVideoActivity.class);
            GridView gridView = grid.findViewById(R.id.gridview_vd);
            gridView.performItemClick(null, 0, 0);
            CircleCaptruePlayVideoActivity play = next(grid, CircleCaptruePlayVideoActivity.class);
            assertTrue(play.getIntent().getStringExtra("VideoPath").endsWith("video3.mp4"));
            play.findViewById(R.id.captrue_push).performClick();
            CircleCaptrueUploadVideoActivity upload = next(play, CircleCaptrueUploadVideoActivity.class);
            // Only the start of the crop screen is checked, by its request code and class; no crop
            // result is fed back.
            upload.findViewById(R.id.ImgBtnMid_small).performClick();
            ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());

            // publish is refused without text once the upload is done, then goes on with text
            long until = System.currentTimeMillis() + 20000;
            // The upload runs in the background; each round waits 50 ms, runs posted main-thread
            // work and presses publish again, until the refusal toast shows or 20 seconds pass.
            while (!"请选输入文字".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < until) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                upload.findViewById(R.id.publish).performClick();
            }
            assertEquals("请选输入文字", ShadowToast.getTextOfLatestToast());
            assertFalse(upload.isFinishing());
            // The progress label reading 100% shows the upload had finished when the refusal came.
            assertEquals("100%", ((TextView) upload.findViewById(R.id.loadingText)).getText().toString());
            ((EditText) upload.findViewById(R.id.etInput)).setText("my video");
            upload.findViewById(R.id.publish).performClick();

            // Results travel back up in the reverse order the screens were opened, each one
            // checked to be finishing first.
            passResult(upload, play);
            passResult(play, grid);
            passResult(grid, capture);
            // The capture screen is expected to finish with result code 2, which is also used as
            // the request code when it is handed to the React context.
            assertEquals(2, shadowOf(capture).getResultCode());
            rn.onActivityResult(host, 2, 2, shadowOf(capture).getResultIntent());

            String url = shadowOf(upload).getResultIntent().getStringExtra("Url");
            // Everything after the public host prefix is the object key, which must also be the
            // file's path under the bucket directory.
            String key = url.substring("https://microshop.oss-cn-hangzhou.aliyuncs.com/".length());
            // Key form: "android/", 14 digits, a dash, 36 hex digits and dashes in UUID layout,
            // then ".mp4".
            assertTrue(key.matches("android/\\d{14}-[0-9a-f-]{36}\\.mp4"));
            // The stored object must be byte for byte the chosen video.
            assertArrayEquals(Files.readAllBytes(new File(videos, "video3.mp4").toPath()),
                    Files.readAllBytes(new File(ossDir, "microshop/" + key).toPath()));
            String cover = shadowOf(upload).getResultIntent().getStringExtra("Cover");
            assertTrue(new File(cover).exists());
            // The emitted JSON escapes each slash as \/, lists keys in alphabetical order and
            // carries Parameter as the number 0.
            assertEquals("emit [\"RNCircleVideoEventAndroid\",{\"Cover\":\"" + cover.replace("/", "\\/")
                            + "\",\"Description\":\"my video\",\"Parameter\":0,\"Token\":\"LoadComplete\",\"Url\":\"" + url.replace("/", "\\/") + "\"}]",
                    CallScript.RECEIVED.get(CallScript.RECEIVED.size() - 1));
        } finally {
            // Destroyed in finally so the server process does not outlive a failing assertion.
            oss.destroy();
        }
    }

    /** An upload screen for the video as the preview screen opens it. */
    static CircleCaptrueUploadVideoActivity upload(File video) {
        // Extras as the preview screen passes them: the video path, an empty cover directory and
        // an empty JSON array; setting the screen up is enough to start its upload, as the next
        // test relies on.
        Intent intent = new Intent().putExtra("VideoPath", video.getPath()).putExtra("picDir", "").putExtra("arg1", "[]");
        return Robolectric.buildActivity(CircleCaptrueUploadVideoActivity.class, intent).setup().get();
    }

    @Test
    public void uploadsInTheSameSecondKeepTheirOwnObjects() throws Exception {
        DeviceVideos.register(videos, 2);
        File ossDir = Files.createTempDirectory("oss").toFile();
        Process oss = startOss(ossDir);
        try {
            // Waits until the wall clock is within the first 50 ms of a second, so both uploads
            // very likely start in the same second and get the same 14-digit part in their keys.
            while (System.currentTimeMillis() % 1000 > 50) {
                Thread.sleep(5);
            }
            upload(new File(videos, "video1.mp4"));
            upload(new File(videos, "video2.mp4"));
            File stored = new File(ossDir, "microshop/android");
            long until = System.currentTimeMillis() + 20000;
            // Polls every 50 ms, for up to 20 seconds, until two objects exist under the key
            // prefix.
            while ((!stored.exists() || stored.list().length < 2) && System.currentTimeMillis() < until) {
                Thread.sleep(50);
            }
            // Two objects, not one, means the second upload did not overwrite the first despite
            // the shared timestamp.
            assertEquals(2, stored.list().length);
        } finally {
            oss.destroy();
        }
    }

    @Test
    public void aFailedUploadIsShown() throws Exception {
        DeviceVideos.register(videos, 1);
        // an OSS proxy port where nothing answers
        ServerSocket closed = new ServerSocket(0);
        // Closing the socket frees a port that was just bound, so nothing listens there and the
        // proxy connection is refused.
        closed.close();
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Cleared again by tearDown() like the properties startOss() sets.
        System.setProperty("https.proxyPort", "" + closed.getLocalPort());
        upload(new File(videos, "video1.mp4"));
        long until = System.currentTimeMillis() + 20000;
        // Runs main-thread work every 50 ms so the failure callback's toast can show, for up to 20
        // seconds.
        while (!"上传失败".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewWithoutAFrameStillOpensTheUploadScreen() {
        // No file is written at this path, so the preview has no frame to save as a cover.
        Intent intent = new Intent().putExtra("VideoPath", new File(videos, "none.mp4").getPath()).putExtra("VideoName", "v1");
        CircleCaptruePlayVideoActivity play = Robolectric.buildActivity(CircleCaptruePlayVideoActivity.class, intent).setup().get();
        play.findViewById(R.id.captrue_push).performClick();
        // Without a frame the upload screen is still opened, with an empty cover directory.
        assertEquals("", shadowOf(play).getNextStartedActivityForResult().intent.getStringExtra("picDir"));
    }

    /** The grid's videos as the two import screens show them, newest first. */
    static VideoModel[] gridsShow(Class<? extends Activity> screen, int gridId) {
        // Built without an intent, as both import screens open their list on their own.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Lets the screen finish loading its list before the adapter is read.
        ShadowLooper.idleMainLooper();
        GridView grid = activity.findViewById(gridId);
        // The array holds exactly what the adapter offers, i.e. the current page.
        VideoModel[] shown = new VideoModel[grid.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = (VideoModel) grid.getAdapter().getItem(i);
        }
        return shown;
    }

    @Test
    public void gridsListAVideoWhoseFileIsGone() throws Exception {
        DeviceVideos.register(videos, 2);
        File gone = new File(videos, "video1.mp4");
        gone.delete();
        // what the device's retriever does for a missing file
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(gone.getPath()), new IllegalArgumentException());
        // Both import screens must list the deleted video at index 1, the older of the two under
        // newest-first order, with no bitmap instead of failing.
        for (VideoModel[] shown : new VideoModel[][]{gridsShow(ImportVideoActivity.class, R.id.grid), gridsShow(CircleImportVideoActivity.class, R.id.gridview_vd)}) {
            assertEquals(2, shown.length);
            assertNull(shown[1].getBitmap());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridsReadAThumbnailStillBeingWrittenFromTheVideo() throws Exception {
        DeviceVideos.register(videos, 2);
        // the frame the grids read, at the start of the video
        ShadowMediaMetadataRetriever.addFrame(new File(videos, "video1.mp4").getPath(), 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "video1.jpg");
        // An empty cached thumbnail, like one still being written, must not be used; the grid has
        // to read the frame from the video instead.
        cached.createNewFile();
        assertEquals(320, gridsShow(ImportVideoActivity.class, R.id.grid)[1].getBitmap().getWidth());
        // Truncates the cached file to zero bytes again before the second screen reads it.
        Files.write(cached.toPath(), new byte[0]);
        assertEquals(320, gridsShow(CircleImportVideoActivity.class, R.id.gridview_vd)[1].getBitmap().getWidth());
    }

    @Test
    public void importChainHandsThePublishedVideoToRNVideoEventAndroid() throws Exception {
        DeviceVideos.register(videos, 2);
        // Token "tk" and parameter "5" must reach the preview screen's intent unchanged.
        new CallScript(rn).call("VideoIntentModule.startActivityByString(\"tk\", \"5\")");
        ImportVideoActivity grid = next(host, ImportVideoActivity.class);
        ((GridView) grid.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        Intent play = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(CaptruePlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("VideoPath").endsWith("video1.mp4"));
        assertEquals("tk", play.getStringExtra("Token"));
        assertEquals("5", play.getStringExtra("Parameter"));

        // what the upload screen behind the preview hands back on publish
        Intent published = new Intent().putExtra("Parameter", "0").putExtra("Token", "LoadComplete")
                .putExtra("Url", "https://microshop.oss-cn-hangzhou.aliyuncs.com/android/20240101120000.mp4")
                .putExtra("Cover", "/c.jpg").putExtra("Description", "d");
        // The result the preview passes on after publish: result code 1 and the upload screen's
        // extras.
        shadowOf(grid).receiveResult(play, 1, published);
        // The grid finishes as soon as it gets that result, so its own result can be handed to the
        // host.
        assertTrue(grid.isFinishing());
        // the host activity hands its results to the React context's listeners
        rn.onActivityResult(host, 3, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        // Parameter went in as the string "0" but is emitted as the number 0; slashes are escaped
        // as \/.
        assertEquals("emit [\"RNVideoEventAndroid\",{\"Cover\":\"\\/c.jpg\",\"Description\":\"d\",\"Parameter\":0,\"Token\":\"LoadComplete\","
                + "\"Url\":\"https:\\/\\/microshop.oss-cn-hangzhou.aliyuncs.com\\/android\\/20240101120000.mp4\"}]", CallScript.RECEIVED.get(CallScript.RECEIVED.size() - 1));
    }

    @Test
    public void gridRefusesVideosUnderSixSeconds() throws Exception {
        // The extra argument 2 registers videos that this test expects the grid to find too short
        // to import.
        DeviceVideos.register(videos, 2, 2);
        new CallScript(rn).call("VideoIntentModule.startActivityByString(\"tk\", \"5\")");
        ImportVideoActivity grid = next(host, ImportVideoActivity.class);
        ((GridView) grid.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        assertEquals("5秒以下视频不能导入", ShadowToast.getTextOfLatestToast());
        // No preview screen is started for a refused video.
        assertNull(shadowOf(grid).getNextStartedActivityForResult());
    }

    @Test
    public void gridPagesTwentyAtATime() throws Exception {
        // 45 videos at 20 a page give pages of 20, 20 and 5, so three pages.
        DeviceVideos.register(videos, 45);
        new CallScript(rn).call("VideoIntentModule.startActivityByString(\"tk\", \"5\")");
        ImportVideoActivity grid = next(host, ImportVideoActivity.class);
        GridView gridView = grid.findViewById(R.id.grid);
        TextView label = grid.findViewById(R.id.textView);
        assertEquals("共45个视频,当前第:1/3页", label.getText().toString());
        assertEquals(20, gridView.getAdapter().getCount());
        // Paging left on the first page only shows a toast and stays on page 1.
        grid.findViewById(R.id.btnLeft).performClick();
        assertEquals("已翻到第一页", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.btnRight).performClick();
        grid.findViewById(R.id.btnRight).performClick();
        assertEquals("共45个视频,当前第:3/3页", label.getText().toString());
        // The last page holds 45 − 40 = 5 videos.
        assertEquals(5, gridView.getAdapter().getCount());
        // Position 4 is the last item of page 3, the 45th newest, which is the oldest, video1.mp4.
        gridView.performItemClick(null, 4, 4);
        assertTrue(shadowOf(grid).getNextStartedActivityForResult().intent.getStringExtra("VideoPath").endsWith("video1.mp4"));
        grid.findViewById(R.id.btnRight).performClick();
        assertEquals("已翻到最后一页", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.btnLeft).performClick();
        assertEquals("共45个视频,当前第:2/3页", label.getText().toString());
        // Back on page 2 the adapter again holds a full 20.
        assertEquals(20, gridView.getAdapter().getCount());
    }

    /** An mp4 of one timed-text track with a sample per second, seconds long. */
    static void writeMp4(File file, int seconds) throws Exception {
        // Each Line i spans i to i+1 seconds in milliseconds, so the track has one sample per
        // second of the wanted length.
        TextTrackImpl track = new TextTrackImpl();
        for (int i = 0; i < seconds; i++) {
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L, (i + 1) * 1000L, "second " + i));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Builds the mp4 box tree for the one-track movie and writes it through the stream's
            // channel; try-with-resources closes the file.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    static double seconds(File mp4) throws Exception {
        // Reads the file back and measures only its first track.
        Track track = MovieCreator.build(mp4.getPath()).getTracks().get(0);
        long total = 0;
        for (long d : track.getSampleDurations()) {
            total += d;
        }
        // Summed sample durations are in the track's timescale units; 12 samples of one timescale
        // each sum to 12 × timescale and give 12.0.
        return (double) total / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void clipCutsTwoToTenSecondsIntoANewFile() throws Exception {
        // The edit screen is expected to work on this fixed file at the storage root and write its
        // clip beside it with a "_clip" suffix.
        File source = new File(Environment.getExternalStorageDirectory(), "555555.mp4");
        writeMp4(source, 12);
        new CallScript(rn).call("VideoIntentModule.startVideoEdit(\"v1\")");
        // startVideoEdit starts its screen with a plain start, not for a result, so it is read
        // with getNextStartedActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(VideoEditActivity.class, started).setup().get();
        edit.findViewById(R.id.btnClip).performClick();
        File clip = new File(Environment.getExternalStorageDirectory(), "555555_clip.mp4");
        // Cutting from 2 to 10 seconds leaves 8 seconds; the source keeps all 12, so it was not
        // changed.
        assertEquals(8.0, seconds(clip), 0.001);
        assertEquals(12.0, seconds(source), 0.001);
    }

    @Test
    public void elementsOfOneLevelCompareEqual() {
        VidElementBean a = new VidElementBean();
        VidElementBean b = new VidElementBean();
        a.level = b.level = 2;
        // Equal levels must compare as 0, whatever else the two elements hold.
        assertEquals(0, a.compareTo(b));
    }
}
