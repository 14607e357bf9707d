// Stand-in for the UTE band SDK (com.yc.pedometer, vendor jar, not served): band feature list. No band reports its features here, so none is supported.
package com.yc.pedometer.utils;

import android.content.Context;

public class GetFunctionList {
    public static boolean isSupportFunction_Second(Context context, int function) {
        return false;
    }
}
