/*
 * Static pass-throughs: both methods hand their arguments to JSONBeanUtil and return its result
 * unchanged.
 */
package com.dorlavo.zxyhzd.common.http;

import com.dorlavo.zxyhzd.common.net.JSONBeanUtil;

/**
 * JSONBeanUtil 的简写
 */
public class JsonAndObject {

    public static String toJson(Object object) {
        return JSONBeanUtil.getJsonFromObject(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSONBeanUtil.getObjectFromJson(json, clazz);
    }
}
