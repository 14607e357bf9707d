/*
 * create returns the library's Gson converter factory under this package's class name; the private
 * constructor prevents instances.
 */
package com.dorlavo.zxyhzd.common.net.retrafit.converters;

/**
 * Retrofit Gson 转换器 (com.squareup.retrofit2:converter-gson)
 */
public final class GsonConverterFactory {

    private GsonConverterFactory() {
    }

    public static retrofit2.converter.gson.GsonConverterFactory create() {
        return retrofit2.converter.gson.GsonConverterFactory.create();
    }
}
