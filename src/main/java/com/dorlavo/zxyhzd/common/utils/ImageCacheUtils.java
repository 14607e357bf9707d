/*
 * Downloads an image through a Glide download-only request and returns the cached file, blocking
 * the calling thread until the load finishes.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {

    /**
     * Glide 4.x 缓存文件 (阻塞, 需在子线程调用), 失败返回 null
     */
    public static File getCacheFileTo4x(Context context, String url) {
        try {
            // get() waits on the future; any failure or interruption is caught and turned into
            // null.
            return Glide.with(context).downloadOnly().load(url).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
