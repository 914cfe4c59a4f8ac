package com.sky.fire.network.builder;

import com.sky.fire.network.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the url and the parameters of one request; build() makes the call. A parameter whose
 * value is null is left out.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (val != null) {
            params.put(key, val);
        }
        return (T) this;
    }

    public abstract RequestCall build();
}
