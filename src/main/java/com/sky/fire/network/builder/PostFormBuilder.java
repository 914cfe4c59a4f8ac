/*
 * Builds a POST call to url whose body is a url-encoded form of the collected parameters, in the
 * order they were added.
 */
package com.sky.fire.network.builder;

import com.sky.fire.network.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST: the parameters go into a url-encoded form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        // With no parameters the form body is empty, and the request is still a POST.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
