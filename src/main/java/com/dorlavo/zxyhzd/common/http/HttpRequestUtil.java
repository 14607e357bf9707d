/*
 * Sends asynchronous POST and GET calls through the shared client from OkHttpHelper, which adds
 * the token and platform headers. Each method builds a Request, logs it and enqueues it. When the
 * call completes it passes either a parsed JSONObject to onResponseListener or the exception
 * message to onFailureListener, together with the caller's unchanged tag so that one listener can
 * tell concurrent requests apart. Callbacks arrive on OkHttp's background thread, so listeners
 * that touch views must switch to the main thread themselves. Any HTTP status reaches onResponse,
 * and only the body is inspected.
 */
package com.dorlavo.zxyhzd.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorlavo.zxyhzd.common.listener.CallbackListener;
import com.dorlavo.zxyhzd.common.utils.L;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {

    private static final String TAG = "HttpRequestUtil";
    private static HttpRequestUtil instance;
    private Handler httpHandler;
    private Gson gson;
    private Context mContext;
    private static OkHttpClient okHttpClient;

    /**
     * Locks on the class on every call and creates the instance only on the first call, so later
     * calls return the same object.
     */
    public static HttpRequestUtil getInstance() {
        synchronized (HttpRequestUtil.class) {
            if (instance == null) {
                synchronized (HttpRequestUtil.class) {
                    instance = new HttpRequestUtil();
                }
            }
        }
        return instance;
    }

    public HttpRequestUtil() {
        okHttpClient = OkHttpHelper.getInstance();
        httpHandler = new Handler(Looper.getMainLooper());
        gson = new Gson();
    }

    public void httpRequestPost(final String url, RequestBody requestBody,
                                final CallbackListener callback, final String tag) {
        // A null body returns without calling either listener.
        if (requestBody == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        String msg = request.toString();
        L.getInstance().debug(TAG, "====request======================" + msg);
        OkHttpHelper.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.getInstance().debug(TAG, "=====home=========onFailure=========" + e.getMessage());
                // e.getMessage() can be null, and the listener receives it as is.
                callback.onFailureListener(e.getMessage(), tag);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                // string() reads and consumes the whole body, so it can be read only once.
                String string = response.body().string();
                // An empty body calls neither listener, so the caller gets no callback at all.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        jsonObject = new JSONObject(string);
                        L.getInstance().debug(TAG, "=====home=========onResponse=========" +
                                jsonObject.toString());
                        callback.onResponseListener(jsonObject,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailureListener(e.getMessage(), tag);
                    }
                }
            }
        });
    }


    public void httpRequestGet(final String url, final CallbackListener callback, final String tag) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        String msg = request.toString();
        L.getInstance().debug(TAG, "====httpRequestGet request======================" + msg);
        OkHttpHelper.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.getInstance().debug(TAG, "=====httpRequestGet=========onFailure=========" + e.getMessage());
                callback.onFailureListener(e.getMessage(), tag);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                String string = response.body().string();
                // Logs the raw body before parsing, so a malformed reply is still visible in the
                // log.
                L.getInstance().debug(TAG, "=====httpRequestGet=========body=========" + string);
                if (!TextUtils.isEmpty(string)) {
                    try {
                        jsonObject = new JSONObject(string);
                        L.getInstance().debug(TAG, "=====httpRequestGet=========onResponse====jsonObject=====" +
                                jsonObject.toString());
                        callback.onResponseListener(jsonObject,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailureListener(e.getMessage(), tag);
                    }
                }
            }
        });
    }

    /**
     * Fetches non-JSON content such as HTML and delivers it in the same JSONObject shape as the
     * other methods.
     */
    public void httpRequestGetHTML(final String url, final CallbackListener callback, final String tag) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        String msg = request.toString();
        L.getInstance().debug(TAG, "====httpRequestGet request======================" + msg);
        OkHttpHelper.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.getInstance().debug(TAG, "=====httpRequestGet=========onFailure=========" + e.getMessage());
                callback.onFailureListener(e.getMessage(), tag);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject jsonObject;
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    Map map = new HashMap();
                    // Wraps the raw text under the key "body": a response of <p>hi</p> arrives as
                    // {"body":"<p>hi</p>"}.
                    map.put("body",string);
                    try {
                        // Gson escapes quotes and newlines, so any text becomes a valid JSON
                        // string before JSONObject parses it back.
                        String s = gson.toJson(map);
                        jsonObject = new JSONObject(s);
                        L.getInstance().debug(TAG, "=====httpRequestGet=========onResponse====jsonObject=====" +
                                jsonObject.toString());
                        callback.onResponseListener(jsonObject,tag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailureListener(e.getMessage(), tag);
                    }
                }
            }
        });
    }

    /**
     * 返回上下文对应Activity的名称
     */
    private String getTagByContext(Context context) {
        return context != null ? context.getClass().getName() : null;
    }


    public void postJSONRequest(final String url ,String jsonRequest ,final CallbackListener callback, final String tag) {
        RequestBody body = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonRequest);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        String msg = request.toString();
        L.getInstance().debug(TAG, "====request=====postJSONRequest=================" + msg);
        OkHttpHelper.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.getInstance().debug(TAG, "=====home=========onFailure=========" + e.getMessage());
                callback.onFailureListener(e.getMessage(), tag);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                L.getInstance().debug(TAG, "=====home=========onResponse=========" + responseString);
                JSONObject jsonObject;
                // No empty check here: an empty response throws JSONException and goes to
                // onFailureListener.
                try {
                    jsonObject = new JSONObject(responseString);
                    callback.onResponseListener(jsonObject,tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailureListener(e.getMessage(), tag);
                }
            }
        });
    }



}
