/*
 * Callbacks for a network request: either a parsed JSON reply with its key, or the failing URL
 * with an error message.
 */
package com.dorlavo.zxyhzd.common.listener;

import org.json.JSONObject;

public interface CallbackListener {
        // 网络请求成功后回调
        void onResponseListener(JSONObject response, String key);
        // 网络请求失败后回调
        void onFailureListener(String url, String errMessage);
    }
