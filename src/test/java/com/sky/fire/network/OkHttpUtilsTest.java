/*
 * Checks the contract of the OkHttpUtils request builders and callbacks against a local HTTP
 * server that echoes the request's query or body. parseNetworkResponse must run off the main
 * looper and onResponse or onError on it, with HTTP failures and parse exceptions both ending in
 * onError. recorder() appends every delivery to events, and finishRequests() first waits for the
 * shared client's dispatcher to drain and then runs the main looper, which is when deliveries
 * happen. cancelTag() must drop a result that has arrived but is not yet delivered.
 */
package com.sky.fire.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sky.fire.network.callback.Callback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Response;

/** The rules the screens' requests rest on: where results arrive, errors, and cancelTag. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {
    /**
     * Bound to port 0 on loopback, so each test gets a free port; stopped in tearDown().
     */
    private HttpServer server;
    private String root;
    /**
     * Deliveries in arrival order; the assertions index into it, so each request is finished
     * before the next is sent.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Answers the query (GET) or the form (POST); /fail answers 500.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A GET without parameters has a null query, which the concatenation echoes as the
            // text "null".
            String text = "GET".equals(exchange.getRequestMethod()) ? "" + exchange.getRequestURI().getQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // /fail still echoes its body but with status 500, so the client sees an HTTP error
            // and not a network failure.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Callback<String> recorder(boolean failParse) {
        return new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                // Parsing must run on a worker thread, not on the main looper.
                assertNotSame(Looper.getMainLooper(), Looper.myLooper());
                if (failParse) {
                    // Lets a test check that an exception thrown while parsing reaches onError
                    // with its message.
                    throw new IllegalStateException("bad body");
                }
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Both delivery methods must run on the main looper.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add("error " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                events.add(response);
            }
        };
    }

    /** Waits until the worker threads are done, then runs what they posted to the main thread. */
    private void finishRequests() throws InterruptedException {
        // All requests share the singleton's client, so its dispatcher counts every call in
        // flight.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits up to 1000 × 10 ms = 10 seconds for running and queued calls to reach zero.
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // Deliveries were posted to the main looper by the worker threads; they only run here.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void parsedResultsAndErrorsArriveOnTheMainThread() throws Exception {
        // The server echoes the decoded query, so the space and the non-ASCII name come back as
        // written.
        OkHttpUtils.get().url(root + "/p/a/get").addParams("token", "t").addParams("name", "王 五").build()
                .execute(recorder(false));
        finishRequests();
        OkHttpUtils.post().url(root + "/p/a/add").addParams("note", "a&b").build().execute(recorder(false));
        finishRequests();
        OkHttpUtils.get().url(root + "/fail").build().execute(recorder(false));
        finishRequests();
        OkHttpUtils.get().url(root + "/p/a/get").build().execute(recorder(true));
        finishRequests();

        assertEquals("token=t&name=王 五", events.get(0));
        // A POST body arrives form-encoded, so the & inside the value reads back as %26.
        assertEquals("note=a%26b", events.get(1));
        // The message after the recorder's "error " prefix starts with HTTP 500; the whole text is
        // shown if it fails.
        assertTrue(events.get(2), events.get(2).startsWith("error HTTP 500"));
        // A parse exception is delivered to onError with its own message.
        assertEquals("error bad body", events.get(3));
        assertEquals(4, events.size());
    }

    @Test
    public void cancelTagDropsAResultNotYetDelivered() throws Exception {
        Callback<String> cancelled = recorder(false);
        OkHttpUtils.get().url(root + "/p/a/get").addParams("page", "1").build().execute(cancelled);
        OkHttpUtils.get().url(root + "/p/a/get").addParams("page", "2").build().execute(recorder(false));
        // Both answers are in and waiting for the main thread when the first is cancelled.
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Waits only for running calls, without running the main looper, so both answers have
        // arrived but neither is delivered yet.
        for (int i = 0; i < 1000 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        // The callback object serves as the tag here, so cancelling it drops only the first
        // request.
        OkHttpUtils.getInstance().cancelTag(cancelled);
        finishRequests();

        // Only the second request's echo is delivered.
        assertEquals(List.of("page=2"), events);
    }
}
