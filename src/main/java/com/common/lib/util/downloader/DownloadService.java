/*
 * Keeps one shared download manager. download() records the info, marks it waiting or preparing
 * from the active count, and queues fetch() on a fixed pool sized by the config. fetch() opens the
 * URL and, when the server accepts byte ranges, splits the body across a second pool; write() then
 * copies each range to its offset in the target file. The DownloadInfo is shared state: its
 * progress is a counter that every range adds to, and its status is what stops the writers.
 * Completed downloads are saved to SharedPreferences and reloaded when a manager is built.
 */
package com.common.lib.util.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.common.lib.util.downloader.callback.DownloadListener;
import com.common.lib.util.downloader.callback.DownloadManager;
import com.common.lib.util.downloader.config.Config;
import com.common.lib.util.downloader.domain.DownloadInfo;
import com.common.lib.util.downloader.exception.DownloadException;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the app's one download manager: HTTP downloads on worker threads, written straight to
 * the given path, with the listener told on the main thread.
 */
public class DownloadService {
    /**
     * The single manager, replaced when a call arrives with a different application context.
     */
    private static Manager manager;

    public static DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, null);
    }

    /**
     * The config, when given, applies to downloads started from now on.
     */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        Context app = context.getApplicationContext();
        // Comparing application contexts lets calls from different activities of one app share a
        // manager.
        if (manager == null || manager.context != app) {
            manager = new Manager(app, config == null ? new Config() : config);
        } else if (config != null) {
            // An existing manager keeps its records and its active count and only swaps its pool.
            manager.setConfig(config);
        }
        return manager;
    }

    private static class Manager implements DownloadManager {
        private static final ThreadFactory DAEMON = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "downloader");
                thread.setDaemon(true);
                return thread;
            }
        };
        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Every info known by id: completed ones loaded from the store, plus each one passed to
         * download().
         */
        private final Map<Integer, DownloadInfo> records = new ConcurrentHashMap<>();
        /**
         * Holds one JSON entry per completed download, keyed by its id.
         */
        private final SharedPreferences store;
        private final Gson gson = new Gson();
        /**
         * A separate unbounded pool for the extra byte ranges, so a fetch waiting on its ranges
         * cannot hold the threads those ranges need.
         */
        private final ExecutorService partPool = Executors.newCachedThreadPool(DAEMON);
        /**
         * Downloads handed to pool and not yet finished, queued ones included.
         */
        private final AtomicInteger active = new AtomicInteger();
        private ExecutorService pool;
        private Config config;

        Manager(Context context, Config config) {
            this.context = context;
            store = context.getSharedPreferences("downloader_records", Context.MODE_PRIVATE);
            // Each stored value is a DownloadInfo written as JSON at completion, and after a
            // restart those records come back with their saved status.
            for (Object json : store.getAll().values()) {
                DownloadInfo info = gson.fromJson((String) json, DownloadInfo.class);
                records.put(info.getId(), info);
            }
            setConfig(config);
        }

        synchronized void setConfig(Config config) {
            this.config = config;
            if (pool != null) {
                // shutdown() lets tasks already queued on the old pool still run; only new
                // downloads use the new pool.
                pool.shutdown();
            }
            // A thread count of 0 or less still gets one worker.
            pool = Executors.newFixedThreadPool(Math.max(1, config.getDownloadThread()), DAEMON);
        }

        @Override
        public synchronized void download(final DownloadInfo info) {
            records.put(info.getId(), info);
            // Downloading an id again drops its saved completed record and restarts progress from
            // 0.
            store.edit().remove(String.valueOf(info.getId())).apply();
            info.setProgress(0);
            // Downloads queued or running before this one; as many as run at once means a wait.
            if (active.getAndIncrement() >= config.getDownloadThread()) {
                // With a download thread count of 2, the first two calls see 0 and 1 and start,
                // and the third sees 2 and waits.
                info.setStatus(DownloadInfo.STATUS_WAIT);
                notify(info, DownloadInfo.STATUS_WAIT, null);
            } else {
                info.setStatus(DownloadInfo.STATUS_PREPARE_DOWNLOAD);
            }
            // The task keeps the config that was in force when it was queued, even if setConfig
            // replaces it before the task runs.
            final Config current = config;
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(info, current);
                    } finally {
                        // The count is decremented whether fetch finishes or throws, so a failure
                        // frees its slot.
                        active.decrementAndGet();
                    }
                }
            });
        }

        @Override
        public void remove(DownloadInfo info) {
            // A running write sees the REMOVED status at its next read and stops; fetch then
            // deletes the file without a failure callback, and a queued fetch returns at once.
            records.remove(info.getId());
            store.edit().remove(String.valueOf(info.getId())).apply();
            info.setStatus(DownloadInfo.STATUS_REMOVED);
            notify(info, DownloadInfo.STATUS_REMOVED, null);
        }

        @Override
        public DownloadInfo getDownloadById(int id) {
            return records.get(id);
        }

        private void fetch(final DownloadInfo info, final Config config) {
            if (info.getStatus() == DownloadInfo.STATUS_REMOVED) {
                return;
            }
            // Reported for every download that reaches a worker, including ones first reported as
            // waiting.
            notify(info, DownloadInfo.STATUS_PREPARE_DOWNLOAD, null);
            final File file = new File(info.getPath());
            HttpURLConnection connection = null;
            List<Future<?>> others = new ArrayList<>();
            try {
                connection = open(info.getUrl(), config, null);
                // -1 when the server sends no length, which also rules out ranges and skips the
                // size check below.
                long length = connection.getContentLengthLong();
                info.setSize(length);
                info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // Opening with "rw" and setting the length to 0 empties any older file at the path
                // before any range writes to it.
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(0);
                }
                int parts = config.getEachDownloadThread();
                // Ranges need more than one part per download, at least one byte per part, and a
                // server that advertises byte ranges.
                if (parts > 1 && length >= parts && "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"))) {
                    // The open response serves the first range; each other range has its own request.
                    long partSize = length / parts;
                    for (int i = 1; i < parts; i++) {
                        final long start = i * partSize;
                        // The last range takes the remainder: for 1000 bytes in 3 parts, partSize
                        // is 333, range 1 is 333-665, range 2 is 666-999, and the open response
                        // covers 0-332.
                        final long end = i == parts - 1 ? length - 1 : start + partSize - 1;
                        others.add(partPool.submit(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // Each range must come back as 206 Partial Content, or open
                                // throws.
                                HttpURLConnection range = open(info.getUrl(), config, "bytes=" + start + "-" + end);
                                try {
                                    write(info, range.getInputStream(), file, start, end - start + 1);
                                } finally {
                                    range.disconnect();
                                }
                                return null;
                            }
                        }));
                    }
                    // The first range reads only partSize bytes of the full 200 response, then
                    // closes the stream.
                    write(info, connection.getInputStream(), file, 0, partSize);
                    for (Future<?> other : others) {
                        try {
                            // Waits for every range, so the size check below sees all progress.
                            other.get();
                        } catch (ExecutionException e) {
                            // Rethrows the range's own exception; when the cause is an Error, the
                            // ExecutionException itself is thrown.
                            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                        }
                    }
                } else {
                    // Without ranges, Long.MAX_VALUE means copy until the stream ends.
                    write(info, connection.getInputStream(), file, 0, Long.MAX_VALUE);
                }
                // Progress is the sum of bytes written by every range, so a short range shows up
                // here.
                if (length >= 0 && info.getProgress() != length) {
                    throw new DownloadException("body cut short: " + info.getProgress() + " of " + length + " bytes");
                }
                info.setStatus(DownloadInfo.STATUS_COMPLETED);
                // Only completed downloads are persisted, so unfinished ones leave no record
                // across a restart.
                store.edit().putString(String.valueOf(info.getId()), gson.toJson(info)).apply();
                notify(info, DownloadInfo.STATUS_COMPLETED, null);
            } catch (Exception e) {
                // Keeping the REMOVED status lets the code below skip the failure callback.
                if (info.getStatus() != DownloadInfo.STATUS_REMOVED) {
                    info.setStatus(DownloadInfo.STATUS_ERROR);
                }
                // The other ranges stop at their next read once the status has left DOWNLOADING.
                for (Future<?> other : others) {
                    try {
                        // Waiting before the delete keeps a range from writing into the file after
                        // it is removed; the ranges' own errors are dropped.
                        other.get();
                    } catch (Exception ignored) {
                    }
                }
                file.delete();
                if (info.getStatus() == DownloadInfo.STATUS_REMOVED) {
                    return;
                }
                notify(info, DownloadInfo.STATUS_ERROR,
                        e instanceof DownloadException ? (DownloadException) e : new DownloadException(String.valueOf(e.getMessage()), e));
            } finally {
                if (connection != null) {
                    // Disconnects the main connection on every path, HTTP and range failures
                    // included.
                    connection.disconnect();
                }
            }
        }

        private static HttpURLConnection open(String url, Config config, String range) throws IOException, DownloadException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            // getResponseCode sends the request; without a Range header only 200 is accepted, and
            // with one only 206.
            int code = connection.getResponseCode();
            if (code != (range == null ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_PARTIAL)) {
                connection.disconnect();
                throw new DownloadException("HTTP " + code + " for " + url);
            }
            return connection;
        }

        /**
         * Copies up to count bytes of the stream into the file at offset.
         */
        private void write(DownloadInfo info, InputStream in, File file, long offset, long count) throws IOException, DownloadException {
            try (InputStream input = in; RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Every writer opens its own handle on the shared file and seeks to its own
                // offset, so ranges land in place without sharing a file pointer.
                out.seek(offset);
                byte[] buffer = new byte[8192];
                long left = count;
                long lastPost = 0;
                int n;
                // A read never asks for more than is left, so a range stops at its own last byte.
                while (left > 0 && (n = input.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                    // Checked after each read, so any status other than DOWNLOADING, whether set
                    // by remove or by a failed range, ends this copy.
                    if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
                        throw new DownloadException("stopped");
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                    long progress;
                    // Range threads add to one shared counter, so the read and the update happen
                    // under the info's lock.
                    synchronized (info) {
                        progress = info.getProgress() + n;
                        info.setProgress(progress);
                    }
                    final long done = progress;
                    final DownloadListener listener = info.getDownloadListener();
                    long now = System.currentTimeMillis();
                    // At most one progress report per 100 ms, and always the last one.
                    if (listener != null && (now - lastPost >= 100 || done == info.getSize())) {
                        lastPost = now;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(done, info.getSize());
                            }
                        });
                    }
                }
            }
        }

        private void notify(DownloadInfo info, final int status, final DownloadException error) {
            final DownloadListener listener = info.getDownloadListener();
            if (listener == null) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // WAIT, PREPARE_DOWNLOAD, COMPLETED and REMOVED each have their own callback;
                    // ERROR and any other status report a failure with the given error.
                    switch (status) {
                        case DownloadInfo.STATUS_WAIT:
                            listener.onWaited();
                            break;
                        case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
                            listener.onStart();
                            break;
                        case DownloadInfo.STATUS_COMPLETED:
                            listener.onDownloadSuccess();
                            break;
                        case DownloadInfo.STATUS_REMOVED:
                            listener.onRemoved();
                            break;
                        default:
                            listener.onDownloadFailed(error);
                            break;
                    }
                }
            });
        }
    }
}
