/*
 * Converts between JSON text and objects, creating a new Gson for each call.
 */
package com.dorlavo.zxyhzd.common.net;

import com.dorlavo.zxyhzd.common.utils.L;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json数据与javabean 对象转换
 */
public class JSONBeanUtil {
    /**
     * Returns null when Gson throws and logs the message, so callers test for null instead of
     * catching.
     */
    public static <T> T getObjectFromJson(String json, Class<T> clazz) {
        T res = null;
        Gson gson = new Gson();
        try {
            res = gson.fromJson(json, clazz);
        } catch (Exception e) {
            L.getInstance().error("Exception---", e.getMessage());
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Unlike the Class overload, this one lets Gson exceptions reach the caller; it takes a Type,
     * so it can describe generic types such as lists.
     */
    public static <T> T getObjectFromJson(String json,
                                          Type clazz) {
        T res = null;
        Gson gson = new Gson();
        res = gson.fromJson(json, clazz);
        return res;
    }

    public static String getJsonFromObject(Object object) {
        Gson json = new Gson();
        return json.toJson(object);
    }

}
