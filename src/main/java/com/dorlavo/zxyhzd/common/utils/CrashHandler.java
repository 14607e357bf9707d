/*
 * One shared instance collects version and device fields into an ordered map and installs itself
 * as the default uncaught exception handler. On a crash it logs the map with the exception, then
 * passes the crash to the handler it replaced.
 */
package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 未捕获异常处理: 记录设备信息与异常后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Insertion order keeps version fields before device fields in the log; repeated calls
     * overwrite the same keys.
     */
    private final Map<String, String> infos = new LinkedHashMap<>();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 收集设备信息, 并接管未捕获异常
     */
    public Map<String, String> deviceInfo(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            infos.put("versionName", String.valueOf(pi.versionName));
            infos.put("versionCode", String.valueOf(pi.versionCode));
        } catch (Exception e) {
            // A failed package lookup only skips the version fields; device fields and
            // installation still happen.
            Log.e(TAG, "package info", e);
        }
        infos.put("brand", Build.BRAND);
        infos.put("model", Build.MODEL);
        infos.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        // Skipped when already installed, so a second call cannot store this handler as its own
        // predecessor and recurse.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        return infos;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, infos.toString(), e);
        // With no earlier handler the crash is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
