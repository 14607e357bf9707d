/*
 * Sends JSON POST requests through an OkHttpUtils wrapper with 30-second timeouts and turns each
 * reply into NetHandler calls. postString tags the request with the NetMessageInfo's threadName so
 * that cancelTag can stop it. It calls onStart before sending and onFinish from onAfter, and hands
 * the text reply to handSuccess. handSuccess checks the reply's code field, then parses the body
 * into netMess.beanType. It writes the result or an error string back onto the same NetMessageInfo
 * before calling onSuccess, onError or onFailure. Transport errors end in onFailure unless the
 * call was cancelled.
 */
package com.dorlavo.zxyhzd.common.net;

import android.text.TextUtils;

import com.cmiot.lib.net.okhttp.OkHttpUtils;
import com.cmiot.lib.net.okhttp.callback.StringCallback;
import com.dorlavo.zxyhzd.common.utils.L;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    public final static String TAG = HttpUtils.class.getSimpleName();
    /**
     * Connect, read and write timeouts, each 30000 ms, which is 30 seconds.
     */
    public final static long DEFAULT_MILLISECONDS = 30000;

    private OkHttpUtils okhttpUtils;

    public HttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        OkHttpClient okHttpClient = builder.build();
        // The wrapper is set here, so the lazy path in getOkhttpUtils builds a client only if this
        // field becomes null.
        okhttpUtils = new OkHttpUtils(okHttpClient);
    }

    /**
     * Wraps a JSON string as a request body with the UTF-8 JSON media type.
     */
    public static RequestBody getRequestBody(String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, json);
    }


    /**
     * okhttp 异步调用
     *
     * @param params     参数
     * @param url        接口
     * @param headers    请求头
     * @param netMess    请求信息
     * @param netHandler 请求回调
     */
    public void postString(String params, String url, HashMap<String, String> headers, final NetMessageInfo netMess, final NetHandler netHandler) {
        L.getInstance().debug(TAG, "postString: " + "url ========= " + url + "     params = " + params);
        L.getInstance().debug(TAG,params);
        // The request tag is netMess.threadName, the key cancelTag later uses; netMess must be
        // non-null because its field is read here.
        OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8")).
                content(params).headers(headers).tag(netMess.threadName).build(getOkhttpUtils()).execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);

                // netHandler may be null; no callback is made then, and handSuccess and
                // handFailure do nothing either.
                if (netHandler != null) {
                    netHandler.onStart(netMess);
                }

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (netHandler != null) {
                    netHandler.onFinish(netMess);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                L.getInstance().error(TAG, "Net onError: " + "==========" + e.getMessage());
                // A cancelled call is not reported as a failure; only other errors reach
                // handFailure.
                if (!call.isCanceled()) {
                    handFailure(netHandler, netMess, e);
                }
            }
            @Override
            public void onResponse(String response, int id) {
                handSuccess(netHandler, netMess, response);
            }
        });
    }

    public void cancelTag(String threadTag) {
        getOkhttpUtils().cancelTag(threadTag);
    }

    public void cancelAll() {
        getOkhttpUtils().cancelAll();
    }

    /**
     * @Method: handSuccess 解析返回值
     * @param: resp   返回的结果
     * @param: netMess
     * @return: void
     */
    private void handSuccess(final NetHandler netHandler, final NetMessageInfo netMess, final String resp) {
        // Nothing is reported without a handler or a target class; with beanType null, none of
        // onSuccess, onError or onFailure is called.
        if (netHandler != null && netMess.beanType != null) {
            L.getInstance().debug("handSuccess", resp);
            // 数据封装
            if (TextUtils.isEmpty(resp)) {
                netMess.errorString = "数据异常";
                netHandler.onFailure(netMess);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(resp);
                // Checks the code before full parsing. For example, {"code":"401","message":"x"}
                // goes to onError with a BaseBean holding code "401" and message "x". getString
                // also converts a number, so a numeric 0 passes too.
                if (!"0".equals(jsonObject.getString("code"))) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.code = jsonObject.getString("code");
                    baseBean.message = jsonObject.getString("message");
                    netMess.responsebean = baseBean;
                    netHandler.onError(netMess);
                    return;
                }
            } catch (JSONException e) {
                netMess.errorString = "数据异常";
                netHandler.onFailure(netMess);
                return;
            }
            // Parses the whole body into beanType through the Class overload, which returns null
            // instead of throwing on a Gson error.
            Object responseBean = JSONBeanUtil.getObjectFromJson(resp,
                    netMess.beanType);
            if (responseBean == null) {
                netMess.errorString = "数据解析失败";
                netHandler.onFailure(netMess);
            } else {
                // Handlers read the parsed result back from netMess.responsebean.
                netMess.responsebean = (BaseBean) responseBean;
                netHandler.onSuccess(netMess);
            }
        }
    }

    /**
     * @Method: handFailure 返回失败
     * @param: netHandler
     * @param: netMess
     * @return: void
     */
    private void handFailure(NetHandler netHandler, NetMessageInfo netMess,
                             Exception e) {
        // Handlers get a fixed network-error text, not the exception's message.
        if (netHandler != null) {
            netMess.errorString = "网络异常";
            netHandler.onFailure(netMess);
        }
    }

    /**
     * Lazy fallback: the constructor already sets the field, so this builds a client with the same
     * timeouts only when the field is null.
     */
    private OkHttpUtils getOkhttpUtils() {
        if (okhttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okhttpUtils == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
                    okhttpUtils = new OkHttpUtils(builder.build());
                }
            }
        }
        return okhttpUtils;
    }

}
