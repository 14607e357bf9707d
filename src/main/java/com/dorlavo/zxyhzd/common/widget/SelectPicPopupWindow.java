package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Picture source popup; MessageFragment only keeps a reference and dismisses it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context) {
        super(context);
    }
}
