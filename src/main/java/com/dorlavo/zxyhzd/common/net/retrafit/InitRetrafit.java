/*
 * Lazily builds the single shared ApiService proxy with the base URL, converter, call adapter and
 * HTTP client, and hands it out through getNet.
 */
package com.dorlavo.zxyhzd.common.net.retrafit;

import com.dorlavo.zxyhzd.common.http.OkHttpHelper;
import com.dorlavo.zxyhzd.common.net.retrafit.adapter.RxJava2CallAdapterFactory;
import com.dorlavo.zxyhzd.common.net.retrafit.converters.GsonConverterFactory;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import retrofit2.Retrofit;

public class        InitRetrafit {

    /**
     * Volatile, so that a thread reading a non-null value in getNet without the lock sees a fully
     * built proxy.
     */
    private static volatile ApiService apiService = null;
    public static synchronized void init(){
        if(apiService!=null){
            return;
        }
        // A base URL set through the api.base.url system property takes precedence over the
        // constant.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ApiService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpHelper.getInstance())
                .build();
         apiService = retrofit.create(ApiService.class);
    }

    public static ApiService getNet(){
        if(apiService==null){
            //网络未初始化
           init();
        }
        return apiService;
    }
    /**
     * Null key and trust managers make the TLS context use the installed defaults. This changes
     * only the factory used by HttpsURLConnection, and any exception leaves the existing factory
     * unchanged.
     */
    public static void handleSSLHandshake() {
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}
