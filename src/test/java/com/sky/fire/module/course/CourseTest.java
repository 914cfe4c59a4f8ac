/*
 * Runs the course screens end to end under Robolectric. A JDK HttpServer serves generated WAV
 * files, CrmTestSupport serves the backend JSON built in startServers, and CourseIntentModule
 * starts the audio, video and download screens. setUp creates MusicExoService itself and registers
 * its binder for bindService, so the screens and the test share one binder whose state the
 * assertions read. Playback and HTTP run off the main thread, so tests move time with idle and
 * poll with await rather than idling the looper once. EventBus events and CallScript lines are
 * collected per test to check the screens' side effects.
 */
package com.sky.fire.module.course;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.GsonUtil;
import com.common.lib.util.SpUtils;
import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.facebook.react.bridge.CallScript;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sky.fire.R;
import com.sky.fire.bean.CourseBean;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.bean.CourseList;
import com.sky.fire.bean.EventAudioStatus;
import com.sky.fire.bean.EventMain;
import com.sky.fire.dialog.CollectionPopWindow;
import com.sky.fire.global.Global;
import com.sky.fire.module.course.audio.AudioCourseActivity;
import com.sky.fire.module.course.audio.MediaPopupWindow;
import com.sky.fire.module.course.audio.MusicExoService;
import com.sky.fire.module.course.video.VideoCourseActivity;
import com.sky.fire.module.course.video.VideoView;
import com.sky.fire.module.crm.CrmTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course screens from their starts (the RNCourseCompose calls, clicks), against the backend stand-in
 * and a small media server that serves silent WAV files (name = seconds, e.g. /2.wav), then the
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * Started once for the class; mediaRoot is its base URL, and every mediaLink in the sections
     * points at it.
     */
    private static HttpServer media;
    private static String root;
    private static String mediaRoot;

    private Application app;
    private CourseIntentModule module;
    private MusicExoService service;
    private MusicExoService.AudioExoBinder binder;
    /**
     * EventMain statuses and EventAudioStatus objects posted while this instance is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below into mediaRoot.
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            // The number in the file name is the length in seconds: "/10.wav" becomes "10.wav",
            // then 10, then a ten-second file.
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = wav(Integer.parseInt(name.substring(0, name.indexOf('.'))));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        media.start();
        mediaRoot = "http://127.0.0.1:" + media.getAddress().getPort() + "/";
        // Course c1 holds two bought sections (101 of 10 s, 102 of 1 s) and an unbought 103 with
        // lastUserEpithetId 5; c2's 201 is a charged audition with length 1; v1's 301 is the video
        // section.
        String sections = "[" + section(101, "c1", "第一节", "10.wav", true, false, false, 0, 0)
                + "," + section(102, "c1", "第二节", "1.wav", true, false, false, 0, 0)
                + "," + section(103, "c1", "第三节", "1.wav", false, false, false, 0, 5)
                + "," + section(201, "c2", "试听节", "3.wav", false, true, true, 1, 0)
                + "," + section(301, "v1", "视频节", "v.mp4", false, true, true, 1, 0) + "]";
        // Token tk maps to user 1001; the exam route gives course c1 exam 9, and the favourites
        // route gives c1 a stored favourite f1.
        CrmTestSupport.startBackend("{\"tokens\": {\"tk\": {\"userId\": \"1001\"}},"
                + "\"/p/ticketWeb/course_sections/get\": " + sections + ","
                + "\"/p/exam/exam/get\": [{\"courseId\": \"c1\", \"examId\": 9}],"
                + "\"/p/material/content_favoritess/get\": [{\"id\": \"f1\", \"contentId\": \"c1\", \"ifTeamFlg\": false}]}");
        // Read after the backend has started; every compose call passes it as the root URL.
        root = UrlInfo.ROOT_URL;
    }

    @AfterClass
    public static void stopServers() {
        CrmTestSupport.stopBackend();
        media.stop(0);
    }

    private static String section(int id, String courseId, String title, String media, boolean buy,
                                  boolean charge, boolean audition, int auditionLength, int epithet) {
        // The length field comes from the file name: "10.wav" gives 10, and "v.mp4" gives "v"
        // replaced by "60", so 60. A .mp4 link is typed 视频 and any other link 音频.
        return String.format("{\"id\": %d, \"courseId\": \"%s\", \"title\": \"%s\", \"mediaLink\": \"%s\", \"buyFlg\": %b,"
                        + " \"chargeFlg\": %b, \"auditionFlg\": %b, \"auditionLength\": %d, \"lastUserEpithetId\": %d,"
                        + " \"length\": %s, \"readLength\": 0, \"recordLength\": 0, \"type\": \"%s\", \"courseName\": \"课程\", \"description\": \"<p>简介</p>\","
                        + " \"playImg\": \"%s\"}",
                id, courseId, title, mediaRoot + media, buy, charge, audition, auditionLength, epithet,
                media.substring(0, media.indexOf('.')).replace("v", "60"), media.endsWith(".mp4") ? "视频" : "音频",
                mediaRoot + "cover.png");
    }

    /**
     * A mono 8 kHz A-law WAV file of the given length. Robolectric has no decoder for it, so the
     * player runs on its own clock, which follows the main looper's.
     */
    private static byte[] wav(int seconds) {
        // One byte per sample at 8000 samples a second: 10 seconds gives 80000 data bytes after
        // the 44-byte header, 80044 in all, and the data stays as allocated zeros.
        int samples = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size field is the total minus its first 8 bytes, 36 + samples; the byte rate
        // equals the sample rate because each frame is one byte.
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 6)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        return b.array();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReactApplicationContext context = new ReactApplicationContext(app);
        Global.reactApplicationContext = context;
        module = new CourseIntentModule(context);
        // Cleared so received() sees only this test's lines.
        CallScript.RECEIVED.clear();
        // Robolectric creates no service on bindService: the test creates it and hands its binder.
        service = Robolectric.setupService(MusicExoService.class);
        binder = (MusicExoService.AudioExoBinder) service.onBind(null);
        // Any bindService for MusicExoService now connects to this binder, so the screen and the
        // test drive one player.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicExoService.class), binder);
        // Registered after the service's onCreate, so events posted during its creation are not
        // collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The service was created by hand, so it is destroyed by hand; isShowMediaFloat is reset
        // because leaving a playing screen sets it.
        service.onDestroy();
        Global.isShowMediaFloat = false;
    }

    @Subscribe
    public void onEvent(EventMain event) {
        // Only the status number is kept, so the tests check values such as 274 and 278 directly.
        events.add(event.status);
    }

    @Subscribe
    public void onEvent(EventAudioStatus event) {
        events.add(event);
    }

    /** Lets background work (HTTP, the player's thread) run while the main looper's clock moves. */
    private static void idle(long ms) {
        // Each 100 ms of looper time costs 20 ms of real sleep for the background threads, so
        // idle(1500) is 15 steps and 300 ms real; any ms from 1 to 100 still takes one step.
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void await(String what, BooleanSupplier condition) {
        // At most 150 rounds of idle(100): 15 s of looper time and at least 3 s of real sleep
        // before the final check fails with the condition's name.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    private static String received(String event) {
        for (String line : CallScript.RECEIVED) {
            // The first recorded line containing the event name, or null when none was emitted.
            if (line.contains(event)) return line;
        }
        return null;
    }

    private <T extends Activity> ActivityController<T> startedActivity(Class<T> type) {
        // Takes the next started intent, so calls must follow the order in which activities were
        // started; the activity is rebuilt from that intent and taken through setup.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private AudioCourseActivity openAudio(String courseId, String id) {
        // Grade 3 and an empty last argument are passed; the wait expects 201's 3-second file and
        // otherwise 10.wav, section 101's link, so any other id fits only c1's first section.
        module.AudioCompose("tk", root, courseId, id, 3, "");
        AudioCourseActivity activity = startedActivity(AudioCourseActivity.class).get();
        await("the section to play", () -> (mediaRoot + (id.equals("201") ? "3.wav" : "10.wav")).equals(binder.playUrl()));
        return activity;
    }

    private static void clickPositive() {
        // Assumes the latest dialog is a showing AlertDialog; one idle step after the click lets
        // its handler's posted work run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    // audio screen bound to the service, section switch, speed, quiz
    @Test
    public void audioComposeOpensThePlayerThatPlaysSwitchesSpeedsAndQuizzes() {
        AudioCourseActivity activity = openAudio("c1", "101");
        assertTrue(binder.isPlaying());
        assertEquals(101, binder.getMusicInfo().id);
        assertEquals("第一节", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The audio screen posts status 274 on EventBus.
        assertTrue(events.contains(274));

        activity.findViewById(R.id.ivMediaDown).performClick();
        // The down button moves from 101 to 102, whose link is 1.wav.
        await("the next section", () -> binder.getMusicInfo().id == 102 && (mediaRoot + "1.wav").equals(binder.playUrl()));

        activity.findViewById(R.id.clSpeed).performClick();
        // The t_four option sets 1.5x on both the binder and the label.
        ShadowDialog.getLatestDialog().findViewById(R.id.t_four).performClick();
        idle(100);
        assertEquals(1.5f, binder.getSpeed(), 0f);
        assertEquals("1.5X", ((TextView) activity.findViewById(R.id.tvSpeed)).getText().toString());

        // Waited for rather than checked at once; c1 has exam 9 in the backend data.
        await("the quiz button", () -> activity.findViewById(R.id.btQuiz).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btQuiz).performClick();
        String event = received("RNCourseExamEvent");
        // The exam event carries the course and the current section, 102 after the switch, and the
        // screen finishes.
        assertTrue(event, event.contains("\"courseId\":\"c1\"") && event.contains("\"sessionId\":\"102\""));
        assertTrue(activity.isFinishing());
    }

    // past the audition length playback stops and "buy" goes to React Native
    @Test
    public void auditionLimitStopsPlaybackAndBuySendsTheComposeEvent() {
        AudioCourseActivity activity = openAudio("c2", "201");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCost).getVisibility());
        assertEquals("购买后可收听完整课程", ((TextView) activity.findViewById(R.id.tvAuditionOver)).getText().toString());
        // Section 201 has an audition length of 1, and playback halts with the position at 1000
        // ms.
        await("the audition limit", () -> !binder.isPlaying());
        assertEquals(1000, binder.getCurrenPostion());
        // Confirming the dialog sends the compose event for c2's section 201 and closes the
        // screen.
        clickPositive();
        String event = received("RNCourseComposeEvent");
        assertTrue(event, event.contains("\"courseId\":\"c2\"") && event.contains("\"sessionId\":\"201\""));
        assertTrue(activity.isFinishing());
    }

    // leaving before the service has connected
    @Test
    public void audioScreenCanBeLeftBeforeTheServiceConnects() {
        // The bind never connects, so the back click and the whole lifecycle must run with no
        // binder.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicExoService.class));
        module.AudioCompose("tk", root, "c1", "101", 3, "");
        ActivityController<AudioCourseActivity> controller = startedActivity(AudioCourseActivity.class);
        controller.get().findViewById(R.id.iv_back).performClick();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    // the video screen is set up with the section's link; buy sends the compose event
    @Test
    public void mediaComposeOpensTheVideoPlayerWithTheLink() {
        module.MediaCourseCompose("tk", root, "v1", "301", 3, "");
        VideoCourseActivity activity = startedActivity(VideoCourseActivity.class).get();
        // The video screen posts status 278.
        assertTrue(events.contains(278));
        VideoView videoView = activity.findViewById(R.id.video_view);
        await("the video link", () -> videoView.jzDataSource != null);
        assertEquals(mediaRoot + "v.mp4", videoView.jzDataSource.getCurrentUrl().toString());
        // the one-second poll runs while the player has no media player yet
        idle(1500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cost).getVisibility());
        assertEquals("购买后可观看完整课程", ((TextView) activity.findViewById(R.id.tv_audition_over)).getText().toString());
        activity.findViewById(R.id.btn_buy).performClick();
        String event = received("RNCourseComposeEvent");
        assertTrue(event, event.contains("\"courseId\":\"v1\"") && event.contains("\"sessionId\":\"301\""));
    }

    // the download status rule: a downloaded section plays from its file, the list opens
    // it and deletes it with its file
    @Test
    public void downloadedSectionIsListedOpenedAndDeleted() {
        // Clearing the stored list first means the list screen shows only the download made here.
        SpUtils.remove("course_download_list");
        AudioCourseActivity activity = openAudio("c1", "101");
        activity.findViewById(R.id.ivDownload).performClick();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            clickPositive(); // not on Wi-Fi: confirm
        }
        // The download is keyed by the section id, 101.
        DownloadInfo info = DownloadService.getDownloadManager(app).getDownloadById(101);
        await("the download", () -> info.getStatus() == DownloadInfo.STATUS_COMPLETED);
        // The ten-second file is 80044 bytes, so a finished download exceeds 32000; once it is
        // done, the service maps the remote link to the local path.
        assertTrue(new File(info.getPath()).length() > 32000);
        assertEquals(info.getPath(), service.optionUrl(mediaRoot + "10.wav"));

        module.DownloadManager("tk", root, 3);
        CourseDownloadManagerActivity list = startedActivity(CourseDownloadManagerActivity.class).get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Measuring and laying out the list creates its rows, which getChildAt needs.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        recyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioCourseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, ((CourseBean) open.getParcelableExtra("playCourse")).id);

        // The right title button enters edit mode with the delete bar, so the next row click
        // selects the row instead of opening it.
        list.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lyOperator).getVisibility());
        recyclerView.getChildAt(0).performClick();
        list.findViewById(R.id.tvDel).performClick();
        clickPositive();
        // Deleting empties the stored list, removes the download record and deletes the file.
        assertTrue(GsonUtil.getInstance().jsonToList((String) SpUtils.getParam("course_download_list", ""), CourseBean[].class).isEmpty());
        assertNull(DownloadService.getDownloadManager(app).getDownloadById(101));
        assertFalse(new File(info.getPath()).exists());
    }

    // after leaving a playing audio screen the floating player controls the same service
    @Test
    public void floatingPlayerTakesOverAfterLeaving() {
        AudioCourseActivity activity = openAudio("c1", "101");
        // Leaving while playing keeps the player going and flags the floating player.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(Global.isShowMediaFloat);
        assertTrue(binder.isPlaying());
        Activity host = Robolectric.setupActivity(Activity.class);
        MediaPopupWindow popup = new MediaPopupWindow(host);
        // A fresh host activity shows the popup, and the shown popup's content is read through the
        // shadow.
        popup.show(host.getWindow().getDecorView());
        idle(100);
        assertTrue(popup.isShow());
        View floating = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView title = floating.findViewById(R.id.tv_title);
        assertEquals("第一节", title.getText().toString());
        boolean playing = binder.isPlaying();
        // The state button toggles playback on the shared binder.
        floating.findViewById(R.id.iv_music_state).performClick();
        assertEquals(!playing, binder.isPlaying());
        // Tapping the title reopens the audio screen on section 101 and hides the popup.
        title.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioCourseActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, ((CourseBean) open.getParcelableExtra("playCourse")).id);
        assertFalse(popup.isShow());
    }

    // rules: auto-next at the end of a section, and the grade lock that stops it
    @Test
    public void theServiceAdvancesAtTheEndUntilALockedSection() throws Exception {
        // Token and grade are set directly because no compose call runs here, and the section list
        // comes straight from the test backend.
        Global.TOKEN = "tk";
        Global.GRADE = 3;
        CourseList list = GsonUtil.getInstance().jsonToObj(CrmTestSupport.get("/p/ticketWeb/course_sections/get?courseId=c1"), CourseList.class);
        binder.setMusicList(list.items);
        // Auto-next is on; 101 lasts 10 s, so the switch to 102 is awaited.
        binder.canPlayNextAudio(true);
        binder.playMusic(list.items.get(0));
        await("the next section", () -> binder.getMusicInfo().id == 102);
        Thread.sleep(1100); // the service takes one end per second of wall time
        // A section change is reported with changeCourse set.
        assertTrue(events.stream().anyMatch(e -> e instanceof EventAudioStatus && ((EventAudioStatus) e).changeCourse));
        // 102 lasts 1 s; the next section, 103, is unbought and carries lastUserEpithetId 5
        // against GRADE 3, and playback stops on 102 with the lock toast.
        await("the end of the last open section", () -> !binder.isPlaying());
        assertEquals(102, binder.getMusicInfo().id);
        assertFalse(binder.isPlaying());
        assertEquals("下节课程尚未解锁，无法自动播放", ShadowToast.getTextOfLatestToast());
    }

    // rules: a locked section in the section list is refused, an open one is switched to
    @Test
    public void sectionListRefusesALockedSection() {
        AudioCourseActivity activity = openAudio("c1", "101");
        activity.findViewById(R.id.clCourseList).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        // Row 2 is refused with a toast, and row 1 then switches playback to 102.
        recyclerView.getChildAt(2).performClick();
        idle(100);
        assertEquals("当前课程未解锁", ShadowToast.getTextOfLatestToast());
        recyclerView.getChildAt(1).performClick();
        await("the picked section", () -> binder.getMusicInfo().id == 102);
    }

    // the more button's share opens the share dialog, which copies the section's link
    @Test
    public void shareCopiesTheSectionLink() {
        AudioCourseActivity activity = openAudio("c1", "101");
        // The more button opens a popup whose share button opens the share dialog.
        activity.findViewById(R.id.iv_right).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.copy_url_bt).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link joins the ticket web root, course c1 and section 101, and copying
        // dismisses the dialog.
        assertEquals(UrlInfo.TICKET_WEB_RootUrl + "/collegeCoursePlayAudio?courseId=c1&sectionId=101&needNewUri=false",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(share.isShowing());
    }

    // rules: the favourite button shows the stored state and toggles it on the server
    @Test
    public void favouriteToggles() throws Exception {
        Global.TOKEN = "tk";
        CourseBean course = new CourseBean();
        course.courseId = "c1";
        course.title = "第一节";
        Activity host = Robolectric.setupActivity(Activity.class);
        // The window loads c1's stored favourite f1 from the backend, so the button turns
        // selected.
        CollectionPopWindow window = new CollectionPopWindow(host, course, false, v -> { });
        window.showMoreView(host.getWindow().getDecorView(), course);
        View button = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_collection);
        await("the stored favourite", button::isSelected);
        // A click clears the selection at once; after the request, f1 is gone from the backend.
        button.performClick();
        assertFalse(button.isSelected());
        idle(300);
        assertFalse(CrmTestSupport.get("/p/material/content_favoritess/get?contentIds=c1").contains("\"f1\""));
        // A second click adds a new favourite, so the backend then counts one for c1.
        button.performClick();
        await("the new favourite", button::isSelected);
        assertTrue(CrmTestSupport.get("/p/material/content_favoritess/get?contentIds=c1").contains("\"total\":1"));
    }
}

