/*
 * Static entry point whose with returns Glide.with(context) unchanged; the private constructor
 * prevents instances.
 */
package com.dorlavo.zxyhzd.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 入口 (不使用 glide 注解处理器生成的 GlideApp)
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
