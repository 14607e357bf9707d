// Stand-in for Umeng U-Push com.umeng.message.PushAgent (the served 6.0.1 aar has another API). No push server:
// register hands back a token derived from the package and ANDROID_ID; the click handler is kept for delivery.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.api.UPushRegisterCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String resourcePackageName;
    private boolean notificationOnForeground;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    /**
     * Stored but read nowhere in this stub, while the library uses it to decide whether
     * notifications show while the app is in front.
     */
    public void setNotificationOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void register(final UPushRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        // onFailure is never called here, because success is always posted to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
