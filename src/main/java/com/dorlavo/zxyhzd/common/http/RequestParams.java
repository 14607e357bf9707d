/*
 * Collects key-value pairs in insertion order and builds them into a url-encoded OkHttp FormBody.
 */
package com.dorlavo.zxyhzd.common.http;

import okhttp3.FormBody;

public class RequestParams {


    private FormBody.Builder builder;

    public RequestParams() {
        builder = new FormBody.Builder();
    }


    public void put(String key, String value) {
        builder.add(key, value);
    }

    public FormBody toParams() {
        return builder.build();
    }


}
