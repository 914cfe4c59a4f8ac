/*
 * Builds a GET call: the collected parameters are appended to url as query parameters, in the
 * order they were added, and the request is wrapped in a RequestCall.
 */
package com.sky.fire.network.builder;

import com.sky.fire.network.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET: the parameters go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException when url is not a valid http or https
        // address.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(builder.build()).get().build());
    }
}
