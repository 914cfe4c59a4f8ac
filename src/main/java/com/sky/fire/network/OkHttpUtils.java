package com.sky.fire.network;

import android.os.Handler;
import android.os.Looper;

import com.sky.fire.network.builder.GetBuilder;
import com.sky.fire.network.builder.PostFormBuilder;
import com.sky.fire.network.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client. get() and post() start a request; a request run with execute(callback)
 * goes to OkHttp's worker threads, parses its answer there and hands the result to the callback
 * on the main thread. The callback is also the request's tag, so cancelTag(callback) stops the
 * request and drops a result that has not been handed over yet.
 */
public class OkHttpUtils {
    private static OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    // Calls whose callback has not run yet. OkHttp forgets a call once its worker is done, while
    // its result may still wait for the main thread; this list lets cancelTag reach it there.
    private final List<Call> mPending = new ArrayList<>();

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    void execute(Request request, final Callback callback) {
        final Call call = mOkHttpClient.newCall(request.newBuilder().tag(callback).build());
        if (callback != null) {
            synchronized (mPending) {
                mPending.add(call);
            }
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Exception error = null;
                try {
                    if (callback == null || call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    result = callback.parseNetworkResponse(response, 0);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(call, callback, result, error);
            }
        });
    }

    private void deliver(final Call call, final Callback callback, final Object result, final Exception error) {
        if (callback == null) {
            return;
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPending) {
                    // Gone from the list: cancelTag took it, so nothing is handed over.
                    if (!mPending.remove(call)) {
                        return;
                    }
                }
                if (error != null) {
                    callback.onError(call, error, 0);
                } else {
                    callback.onResponse(result, 0);
                }
            }
        });
    }

    /**
     * Cancels every request whose tag (its callback) is the given object; none of their callbacks
     * runs afterwards.
     */
    public void cancelTag(Object tag) {
        synchronized (mPending) {
            Iterator<Call> iterator = mPending.iterator();
            while (iterator.hasNext()) {
                Call call = iterator.next();
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    iterator.remove();
                }
            }
        }
    }
}
