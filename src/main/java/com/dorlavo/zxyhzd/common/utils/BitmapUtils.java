/*
 * Encodes a Bitmap as a single-line Base64 string, as PNG through a Single or as JPEG through an
 * Observable. Both do the work lazily inside fromCallable and subscribe on the IO scheduler, so
 * compression runs off the caller's thread and only once something subscribes. A null bitmap
 * produces an empty string rather than an error.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 将图片转换成Base64编码的字符串（PNG）
     * @return base64字符串
     */
    public static Single<String> bitmapToBase64(Bitmap bitmap) {

        return Single.fromCallable(() -> {
            String result = "";
            ByteArrayOutputStream baos = null;
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output here.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                    // NO_WRAP keeps the encoded text on one line with no newline characters
                    // inserted.
                    result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);

                }
            } finally {
                // baos stays null when the bitmap was null, so closing is skipped on that path.
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 将图片转换成Base64编码的字符串（JPEG）
     * @return base64字符串
     */
    public static Observable<String> bitmapToBase64Observable(Bitmap bitmap) {

        return Observable.fromCallable(() -> {
            String result = "";
            ByteArrayOutputStream baos = null;
            try {
                if (bitmap != null) {
                    baos = new ByteArrayOutputStream();
                    // Quality 100 asks the JPEG encoder for its highest quality and so the largest
                    // output.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    result = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
                }
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }).subscribeOn(Schedulers.io());
    }

}
