/*
 * loadView inflates with attachToRoot false: root only supplies layout parameters, and the
 * returned view is not added to it, so the caller must add it.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CommonUtils {

    public static View loadView(Context context, int layoutResID, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutResID, root, false);
    }
}
