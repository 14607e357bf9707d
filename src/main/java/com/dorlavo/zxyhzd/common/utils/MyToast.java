package com.dorlavo.zxyhzd.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts through a single reused Toast per instance, so a rapid series of messages
 * replaces the visible text instead of queueing separate toasts.
 */
public class MyToast {

    private Context context;

    private Toast toast = null;

    public MyToast(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the Toast and later calls only swap its text before showing it again.
     */
    public  void MyToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
