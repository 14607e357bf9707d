/*
 * Lazily created singleton that maps an image url to the absolute path of its cached file via
 * ImageCacheUtils.getCacheFileTo4x, returning "" when no cache file is found.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;


import java.io.File;

public class GlideCacheEngine {
    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    public String onCachePath(Context context, String url) {
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        
        return cacheFile != null ? cacheFile.getAbsolutePath() : "";
    }

    private GlideCacheEngine() {
    }

    /**
     * The lock is taken only while instance is still null, so later calls return without
     * synchronizing.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }
}
