package com.sky.fire.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result handler of one request. parseNetworkResponse runs on the worker thread and turns the
 * body into T; onResponse gets that value and onError any failure (no answer, a status other than
 * 2xx, or an exception from parseNetworkResponse), both on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
