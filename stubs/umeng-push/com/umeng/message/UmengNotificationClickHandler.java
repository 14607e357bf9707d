// Stand-in for Umeng U-Push UmengNotificationClickHandler; the defaults do nothing, subclasses add the app's handling.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void launchApp(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
