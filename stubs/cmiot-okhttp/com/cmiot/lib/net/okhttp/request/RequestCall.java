// Stand-in for the vendored com.cmiot okhttputils RequestCall: execute enqueues and reports on the main thread.
package com.cmiot.lib.net.okhttp.request;

import com.cmiot.lib.net.okhttp.OkHttpUtils;
import com.cmiot.lib.net.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpUtils utils;
    private final Request request;
    /**
     * The id is never set, so every callback gets 0, whereas okhttputils passes on the id given to
     * the request builder.
     */
    private int id;

    public RequestCall(OkHttpUtils utils, Request request) {
        this.utils = utils;
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        utils.runOnMain(() -> callback.onBefore(request, id));
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(callback, c, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        fail(callback, c, new IOException("request failed, response code is: " + response.code()));
                    } else {
                        final T result = callback.parseNetworkResponse(response, id);
                        utils.runOnMain(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(callback, c, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final Callback<?> callback, final Call c, final Exception e) {
        utils.runOnMain(() -> {
            callback.onError(c, e, id);
            callback.onAfter(id);
        });
    }
}
