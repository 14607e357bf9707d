/*
 * Holds one lazily built OkHttpClient that the HTTP utilities share. Its first interceptor
 * rebuilds every request with a token header and a fixed platform header, and the logging
 * interceptor added after it sees those headers.
 */
package com.dorlavo.zxyhzd.common.http;

import com.cmiot.lib.net.okhttp.log.LoggerInterceptor;

import com.dorlavo.zxyhzd.common.utils.AppManager;
import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpHelper {

    private OkHttpHelper() {
        // 防止实例化
    }

    private static OkHttpClient okHttpClientWithInterceptor;

    /**
     * 2000 × 10000 = 20,000,000 ms, about 5.6 hours, used for the connect, read and write
     * timeouts.
     */
    private static final long timeout = 2000L * 10000L;

    public static OkHttpClient getInstance() {
        if (okHttpClientWithInterceptor == null) {
            //添加拦截器，为每个网络请求添加统一的请求头
            Interceptor headerInterceptor = chain -> {
                Request orignalRequest = chain.request();
                // The token is read from shared preferences on each request, so a newly saved
                // token applies without rebuilding the client. When none is stored, the header
                // value is "". Calling header replaces any header of the same name.
                Request request = orignalRequest.newBuilder()
                        .header("token", SharedPreferencesUtil.getSharedPreferences(AppManager.getApplication()).getString("token", ""))
                        .header("platform", "SICK")
                        .method(orignalRequest.method(), orignalRequest.body())
                        .build();
                return chain.proceed(request);
            };
            okHttpClientWithInterceptor = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(new LoggerInterceptor("zkb"))
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        return okHttpClientWithInterceptor;
    }


    private static boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") ||
                    mediaType.subtype().equals("webviewhtml")) {
                return true;
            }
        }
        return false;
    }

}
