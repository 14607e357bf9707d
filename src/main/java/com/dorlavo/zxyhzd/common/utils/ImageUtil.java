/*
 * Loads remote images into ImageView content or backgrounds through Glide, and converts bitmaps to
 * and from JPEG bytes. Most image loaders first turn a bare file path into a full URL by adding a
 * fixed file-server prefix, then request a 10% thumbnail at high priority with full disk caching.
 * They then apply a crop or inside-fit followed by GlideRoundTransform, and finally deliver the
 * result either straight into the view or through a target callback that decides where the
 * drawable goes.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.GlideApp;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * Default radius passed to GlideRoundTransform by the loaders that take no radius argument.
     */
    public static final int RADIUS = 3;

    public static void loadImage(Context context, String url, ImageView imageView){
        // A non-empty value without "http" is treated as a relative path, so "a/b.jpg" becomes the
        // prefix plus "a/b.jpg". Null, empty and absolute URLs are passed to Glide unchanged.
        if (!StringUtil.isEmpty(url) && !url.contains("http")){
            url = "https://files.example/file/" + url;
        }
        GlideApp.with(context)
                .load(url)
                .thumbnail(0.1f)
                .priority(Priority.HIGH)
                .transforms(new CenterCrop(),new GlideRoundTransform(RADIUS))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.img_placeholder_s)
                .error(R.mipmap.img_placeholder_s)
                .into(imageView);

    }

    public static void loadImageTarget(Context context, String url, final ImageView imageView){
        if (!StringUtil.isEmpty(url) && !url.contains("http")){
            url = "https://files.example/file/" + url;
        }
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.img_placeholder_s)
                .error(R.mipmap.img_placeholder_s)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    /**
     * Same as the three-argument loader, except that the RADIUS parameter shadows the class
     * constant, so the caller's value reaches GlideRoundTransform.
     */
    public static void loadImage(Context context, String url, int RADIUS, ImageView imageView){
        if (!StringUtil.isEmpty(url) && !url.contains("http")){
            url = "https://files.example/file/" + url;
        }
        GlideApp.with(context)
                .load(url)
                .thumbnail(0.1f)
                .priority(Priority.HIGH)
                .transforms(new CenterCrop(),new GlideRoundTransform(RADIUS))
                .placeholder(R.mipmap.img_placeholder_s)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.img_placeholder_s)
                .into(imageView);

    }

    /**
     * errorRes serves both as the placeholder and as the error image.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int errorRes){
        if (!StringUtil.isEmpty(url) && !url.contains("http")){
            url = "https://files.example/file/" + url;
        }
        GlideApp.with(context)
                .load(url)
                .thumbnail(0.1f)
                .priority(Priority.HIGH)
                .transforms(new CenterCrop(),new GlideRoundTransform(RADIUS))
                .placeholder(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .into(imageView);
    }

    public static void loadImageInside(Context context, String url, ImageView imageView, int errorRes){
        if (!StringUtil.isEmpty(url) && !url.contains("http")){
            url = "https://files.example/file/" + url;
        }
        // CenterInside scales the image down to fit inside the view without cropping, and never
        // scales it up.
        GlideApp.with(context)
                .load(url)
                .thumbnail(0.1f)
                .priority(Priority.HIGH)
                .transforms(new CenterInside(),new GlideRoundTransform(RADIUS))
                .placeholder(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .into(imageView);
    }

    /**
     * The URL gets no prefix here, so callers must pass a full URL. The drawable is set as the
     * view's background, not its image content.
     */
    public static void loadBackgroundImage(Context context, String url, final ImageView imageView, int radius, int errorRes){
        // With a radius of zero or less, no transforms are applied and the image is used as it
        // comes.
        if (radius <= 0){
            GlideApp.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .priority(Priority.HIGH)
                    .placeholder(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(errorRes)
                    .into(new SimpleTarget<Drawable>(){
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setBackground(errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            imageView.setBackground(placeholder);
                        }
                    });

        }else {

            GlideApp.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .priority(Priority.HIGH)
                    .transforms(new CenterCrop(),new GlideRoundTransform(radius))
                    .placeholder(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(errorRes)
                    .into(new SimpleTarget<Drawable>(){
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            imageView.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            imageView.setBackground(errorDrawable);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            imageView.setBackground(placeholder);
                        }
                    });
        }
    }

    /**
     * Sizes the view to screen width minus offset dp and keeps the image's aspect ratio. The URL
     * gets no prefix. Only onResourceReady is overridden, so the placeholder and error drawables
     * are not put on the view.
     */
    public static void loadImageForViewSize(Context context, String url, final ImageView imageView, final int offset, int errorRes){
        GlideApp.with(context)
                .load(url)
                .placeholder(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(errorRes)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int rWidth = resource.getIntrinsicWidth();
                        int rHeight = resource.getIntrinsicHeight();
                        int vWidth = ScreenUtils.getScreenWidth() - DesentyUtil.Dp2Px(offset);
                        // Height follows the aspect ratio. For example, an 800x600 image on a
                        // 1080px screen with an offset worth 40px gives vWidth 1040 and vHeight
                        // 600*1040/800 = 780.
                        int vHeight = (rHeight * vWidth) / rWidth;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // The existing layout params object is changed in place, so the view must
                        // already have layout params.
                        layoutParams.height = vHeight;
                        layoutParams.width = vWidth;
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Produces a JPEG of the top-left square whose side is the shorter edge. A 400x300 bitmap
     * yields the 300x300 region from (0,0). The input bitmap is recycled, so the caller must not
     * use it afterwards.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap){
        int height,width;
        if (bitmap.getHeight()>bitmap.getWidth()){
            width =  bitmap.getWidth();
            height = bitmap.getWidth();
        }else {
            width =  bitmap.getHeight();
            height = bitmap.getHeight();
        }

        // RGB_565 has no alpha channel, so transparent areas do not survive the conversion.
        Bitmap target = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(target);
        int x = 0,y = 0;
        // Source and destination rects are the same size, so pixels are copied 1:1 with no
        // scaling.
        canvas.drawBitmap(bitmap,new Rect(0,0,width,height),new Rect(x, y, width, height),null);
        bitmap.recycle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps as much detail as JPEG allows, at the cost of a larger array.
        target.compress(Bitmap.CompressFormat.JPEG,100,baos);
        target.recycle();
        byte [] ba = baos.toByteArray();
        try {
            baos.close();
        }catch (Exception e){
            width =  bitmap.getHeight();
            height = bitmap.getHeight();
        }
        return ba;

    }

    public static Bitmap byteArrayToBitmap(byte[] data){
        // data must not be null. BitmapFactory returns null when the bytes cannot be decoded.
        return BitmapFactory.decodeByteArray(data,0,data.length);
    }

    /**
     * Unlike the other loadImage overloads, this one adds no URL prefix and requests no thumbnail,
     * and it takes separate placeholder and error resources.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int RADIUS, int placeholderRes, int errorRes){
        GlideApp.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(),new GlideRoundTransform(RADIUS))
                .placeholder(placeholderRes)
                .error(errorRes)
                .into(imageView);
    }

    public static void loadCover(ImageView imageView,String url,Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame(1000000) is in microseconds, so for a video URL the frame at one second is shown.
        // setDefaultRequestOptions changes the defaults of the request manager for this context,
        // not only this one request.
        Glide.with(context).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(1000000)
                        .centerCrop()
                        .error(R.mipmap.img_logo)
                        .placeholder(R.mipmap.img_logo)
                ).load(url).into(imageView);
    }

}
