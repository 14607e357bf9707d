/*
 * Reads display metrics and converts between dp and px, rounding to the nearest whole value. Most
 * helpers take a Context; the one-argument Dp2Px and Px2Dp use the resources of the Application
 * obtained from AppManager. getVoiceViewWidth maps a clip length linearly onto a width between 30
 * and 100 dp and then converts it to px with Dp2Px.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DesentyUtil {

    /**
     * 获取密度
     */
    public static int getDPI(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static final int voice_view_max_width = 100;
    public static final int voice_view_min_width = 30;
    public static final float voice_max_length = 30f;

    /**
     * 获取语音条的长度
     */
    public static int getVoiceViewWidth(Context context, int length) {
        // length is compared as a float; any value of 30 or more gets the full 100 dp width.
        if (length >= voice_max_length) {
            return Dp2Px(context, voice_view_max_width);
        }
        // Linear interpolation between 30 and 100 dp: length 15 gives 15/30=0.5, 0.5*70=35, so 65
        // dp, then converted to px. A negative length falls below the 30 dp minimum.
        int width = Dp2Px(context, voice_view_min_width + (int) ((length / voice_max_length) * (voice_view_max_width - voice_view_min_width)));
        return width;
    }

    /**
     * 获取字体密度
     */
    public static float getScaled(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.scaledDensity;
    }

    /**
     * dp 转换成 px
     */
    public static int Dp2Px(Context context, float value) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28.
        int px = (int) (value * metrics.density + 0.5f);
        return px;
    }

    /**
     * dp 转换成 px
     */
    public static int Dp2Px(float value) {
        // Uses the Application's resources, so callers need no Context of their own.
        Resources resources = AppManager.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) (value * metrics.density + 0.5f);
        return px;
    }

    /**
     * px 转换成 dp
     */
    public static int Px2Dp(Context context, float value) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Same rounding as Dp2Px: 100 px at density 2.75 is about 36.36, plus 0.5 truncates to 36.
        int dp = (int) (value / metrics.density + 0.5f);
        return dp;
    }


    /**
     * 将px值转换为dp值
     */
    public static int Px2Dp(float value) {
        Resources resources = AppManager.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int dp = (int) (value / metrics.density + 0.5f);
        return dp;
    }

    /**
     * 获取像素密度
     */
    public static int getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Rounds the density factor to an integer, so 2.75 becomes 3 and 1.5 becomes 2.
        int densitu = (int) (metrics.density + 0.5f);
        return densitu;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Pixel width of the default display as reported by getMetrics.
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
