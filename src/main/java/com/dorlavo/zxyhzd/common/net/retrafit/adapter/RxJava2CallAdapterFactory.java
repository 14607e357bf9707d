/*
 * create returns the library's RxJava2 call adapter factory, so callers can use this package's
 * class name; the private constructor prevents instances.
 */
package com.dorlavo.zxyhzd.common.net.retrafit.adapter;

/**
 * Retrofit RxJava2 适配器 (com.squareup.retrofit2:adapter-rxjava2)
 */
public final class RxJava2CallAdapterFactory {

    private RxJava2CallAdapterFactory() {
    }

    public static retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory create() {
        return retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
    }
}
