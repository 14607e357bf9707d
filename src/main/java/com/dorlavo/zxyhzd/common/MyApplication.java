/*
 * Everything is set up once per process in onCreate, which publishes the instance, picks the files
 * folder, sizes the bitmap cache, starts dialogs and push, and hooks activity lifecycle callbacks.
 * A counter of started activities drives the EventBus events, and wentBack pairs each "mainFront"
 * with an earlier "mainBack". destory ends the session through ActivityStack.
 */
package com.dorlavo.zxyhzd.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;

import com.dorlavo.zxyhzd.common.base.ActivityStack;
import com.dorlavo.zxyhzd.common.model.EventBusBean;
import com.dorlavo.zxyhzd.common.utils.push.PushHelper;
import com.dorlavo.zxyhzd.login.model.LoginBean;
import com.kongzue.dialogx.DialogX;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: starts push, keeps the app's files folder, the logged-in user and a bitmap cache,
 * and tells the pages when the app goes to the background ("mainBack") and comes back ("mainFront").
 */
public class MyApplication extends Application {
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    public String mAppDir;
    public LoginBean.ObjectBean mLoginUser;
    private LruCache<String, Bitmap> mMemoryCache;
    private int startedActivities;
    private boolean wentBack;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is the fallback.
        mAppDir = getExternalFilesDir(null) != null ? getExternalFilesDir(null).getAbsolutePath() : getFilesDir().getAbsolutePath();
        // Capacity is in KB, an eighth of the heap limit: a 256 MB limit gives 268435456 / 1024 /
        // 8 = 32768 KB.
        mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measures each bitmap in KB to match the capacity unit.
                return bitmap.getByteCount() / 1024;
            }
        };
        DialogX.init(this);
        PushHelper.preInit(this);
        PushHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Tests the count before the increment, so only the first started activity counts;
                // wentBack keeps the very first launch from posting "mainFront".
                if (startedActivities++ == 0 && wentBack) {
                    wentBack = false;
                    EventBus.getDefault().post(new EventBusBean("mainFront"));
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Opening B over A then pressing Home: A stops at 2 to 1, B stops at 1 to 0 and
                // "mainBack" is posted; a finishing last activity posts nothing.
                if (--startedActivities == 0 && !activity.isFinishing()) {
                    wentBack = true;
                    EventBus.getDefault().post(new EventBusBean("mainBack"));
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static String getLocalVersion(Context context) {
        try {
            // Returns the versionName, or an empty string if the package lookup throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        // A null key returns null without touching the cache.
        return key == null ? null : mMemoryCache.get(key);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Skips null arguments and never overwrites a bitmap already cached under the key.
        if (key != null && bitmap != null && getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /** The last activity has finished: drop what the session held. */
    public void destory() {
        mMemoryCache.evictAll();
        mLoginUser = null;
        ActivityStack.getInstance().exit();
    }
}
