/*
 * Shows Toast messages with short or long duration. Overloads taking a Context use its application
 * context, except ShowDebugToast, which uses the given context directly. The others use
 * AppManager.getApplication(), so they can be called without a context.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * description: Toast 提示信息工具类
 */
public class ToastUtil {
    /**
     * 用于测试的Toast
     *
     */
    public static final void ShowDebugToast(Context context, CharSequence meg) {
        // Uses the caller's context as passed, unlike the other overloads.
        Toast mToast = Toast.makeText(context, meg, Toast.LENGTH_LONG);
        mToast.show();
    }

    public static final void showShortToast(Context context, CharSequence meg) {
        Toast mToast = Toast.makeText(context.getApplicationContext(), meg,
                Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Needs AppManager.getApplication() to return the application before this is called.
     */
    public static final void showShortToast(CharSequence meg) {
        Toast mToast = Toast.makeText(AppManager.getApplication(),
                meg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * 短时间提示
     */
    public static final void showShortToast(int meg) {
        // meg is a string resource id, which Toast.makeText resolves through the application's
        // resources.
        Toast mToast = Toast.makeText(AppManager.getApplication(),
                meg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static final void showLongToast(Context context, CharSequence meg) {
        Toast mToast = Toast.makeText(context.getApplicationContext(), meg,
                Toast.LENGTH_LONG);
        mToast.show();
    }
}
