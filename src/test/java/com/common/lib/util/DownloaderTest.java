/*
 * Runs the downloader against an in-process HTTP server that serves a 100,000-byte body for
 * /course.mp3 and honours Range headers. download builds a DownloadInfo set for three threads,
 * starts it, records each listener event, and polls for up to about five seconds, idling the main
 * looper, until success or failure is seen. One test checks that the ranged parts join into a file
 * equal to the body; the other that a path the server does not serve ends in an error, leaves no
 * file and reports no progress.
 */
package com.common.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.lib.util.downloader.DownloadService;
import com.common.lib.util.downloader.callback.DownloadListener;
import com.common.lib.util.downloader.callback.DownloadManager;
import com.common.lib.util.downloader.config.Config;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.downloader.exception.DownloadException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The course and media downloader against a local HTTP server that serves byte ranges. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    /**
     * The first half is filled with 7s and the second left at zero, so a part written at the wrong
     * offset changes the file's bytes.
     */
    private final byte[] body = new byte[100_000];
    private HttpServer server;
    private String base;
    private final List<String> events = new ArrayList<>();
    private long lastProgress;
    /**
     * Counted on the server's thread and read only after the download has finished.
     */
    private int rangeRequests;

    @Before
    public void setUp() throws Exception {
        Arrays.fill(body, 0, 50_000, (byte) 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/course.mp3", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1;
            if (range != null) {
                rangeRequests++;
                // A header such as bytes=100-199 loses its bytes= prefix and splits into two
                // inclusive bounds, which give 100 bytes.
                String[] bounds = range.substring(6).split("-");
                from = Integer.parseInt(bounds[0]);
                to = Integer.parseInt(bounds[1]);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // 206 for ranged requests, 200 for the plain one; the declared length is exactly the
            // number of bytes written next.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private DownloadInfo download(String path, String target) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Config config = new Config();
        config.setEachDownloadThread(3);
        DownloadManager manager = DownloadService.getDownloadManager(context, config);
        DownloadInfo.Builder builder = new DownloadInfo.Builder();
        builder.setUrl(base + path);
        // The path's hash is the download id, which the manager is asked for again after the
        // download.
        builder.setId(path.hashCode());
        builder.setPath(target);
        DownloadInfo info = builder.build();
        info.setDownloadListener(new DownloadListener() {
            public void onStart() { events.add("start"); }
            public void onWaited() { events.add("wait"); }
            public void onPaused() { events.add("pause"); }
            public void onDownloading(long progress, long total) { lastProgress = progress; }
            public void onRemoved() { events.add("removed"); }
            public void onDownloadSuccess() { events.add("success"); }
            public void onDownloadFailed(DownloadException e) { events.add("failed"); }
        });
        manager.download(info);
        // At most 500 rounds of 10 ms; each round idles the main looper so anything posted there,
        // listener callbacks included, gets to run.
        for (int i = 0; i < 500 && !events.contains("success") && !events.contains("failed"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The manager must still hold this same info under its id.
        assertSame(info, manager.getDownloadById(path.hashCode()));
        return info;
    }

    // CourseTest downloads from a server without ranges; MainActivity's three threads per link
    // split the file where the server offers them
    @Test
    public void threeThreadsJoinTheirRangesIntoTheFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a/course.mp3");
        download("/course.mp3", target.getPath());

        // The two halves differ, so a missing or misplaced part would fail this comparison.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        assertEquals(2, rangeRequests); // the first range rides on the plain request
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp3");
        // No context is registered for /missing.mp3, so HttpServer answers it with 404.
        DownloadInfo info = download("/missing.mp3", target.getPath());

        assertEquals(DownloadInfo.STATUS_ERROR, info.getStatus());
        assertFalse(target.exists());
        // Only start and then failed; no wait, pause or success.
        assertEquals(Arrays.asList("start", "failed"), events);
        assertTrue(lastProgress == 0);
    }
}
