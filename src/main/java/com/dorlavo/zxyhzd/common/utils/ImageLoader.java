/*
 * Gives the image viewer a Glide backend. loadImage binds the source straight into the view, and
 * getImageFile blocks until Glide has downloaded the source, then returns the cached file.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

/**
 * XPopup 大图浏览的图片加载 (Glide)
 */
public class ImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView).load(uri).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            // This is a blocking call; any exception, including interruption, yields null.
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
