/*
 * Rounds a bitmap's corners with a radius given in dp and converted once to pixels. equals,
 * hashCode and updateDiskCacheKey all depend on that pixel radius, so Glide treats transforms with
 * the same radius as one and keeps different radii apart in its caches.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角, 半径单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID_BYTES = "com.dorlavo.zxyhzd.common.utils.GlideRoundTransform".getBytes(CHARSET);
    private final int radius;

    public GlideRoundTransform(int dp) {
        // Uses the system display density and rounds: density 1.5 and 5 dp give 7.5 + 0.5 = 8 px.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the radius shapes the result.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID_BYTES.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four bytes after the class id bytes, so radii 8 and 12 give
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
