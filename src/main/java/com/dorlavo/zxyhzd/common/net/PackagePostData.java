/*
 * Static helpers that build request pieces: a header map carrying the stored token, and a JSON
 * body holding a user id and a type.
 */
package com.dorlavo.zxyhzd.common.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlavo.zxyhzd.common.utils.SharedPreferencesUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {
    /**
     * @Method: getHttpHeaders 返回网络请求的请求头
     * @description 封装方法
     * @param: activity 上下文
     * @return: java.util.HashMap<java.lang.String               ,               java.lang.String>
     */
    public static HashMap<String, String> getHttpHeaders(Context activity) {
        SharedPreferencesUtil sharedPreferences = SharedPreferencesUtil
                .getSharedPreferences(activity);
        // Only a null token skips the header; an empty token is still sent as an empty
        // Authorization value.
        String token = sharedPreferences.getString("token", "");
        HashMap<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("Authorization", token);
        }

        return headers;
    }
    /**
     * @Method: regenerateTokens 再次发起token刷新
     * @param: adminID  用户id
     * @param: regenerateTokensType  发起刷新的类型
     * @return: java.lang.String
     */
    public static String regenerateTokens(String adminID, String regenerateTokensType) {
        // For adminID "42" and type "1", the result is a JSON object with userId "42" and type
        // "1". org.json drops a key whose value is null, so a null adminID leaves userId out.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", adminID);
            json.put("type", regenerateTokensType);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of a body if building the object fails.
            return null;
        }
        return json.toString();
    }

}
