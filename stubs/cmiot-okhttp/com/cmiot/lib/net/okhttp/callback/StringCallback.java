// Stand-in for the vendored com.cmiot okhttputils StringCallback: the body as a string.
package com.cmiot.lib.net.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
