/*
 * Builds and shows a modal loading dialog in code, without a layout file: a vertical dark panel
 * with a spinner and, when a message is given, a white text line below it. show assembles this
 * content; the plain constructor on its own gives an empty dialog. The dialog is returned even
 * when it is not shown, so callers can still dismiss it.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading HUD: a spinner with an optional message on a dark rounded panel. threadName only names
 * the caller's request group; the HUD does not use it.
 */
public class OFProgressHUD extends Dialog {

    public OFProgressHUD(Context context) {
        super(context);
    }

    public static OFProgressHUD show(Context context, String message, String threadName, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        OFProgressHUD dialog = new OFProgressHUD(context);
        // This must run before setContentView, because window features cannot be requested once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        // 20dp converted to pixels; at density 3 that is 60 px, and the message sits half of that
        // below the spinner.
        int pad = (int) (20 * dp);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black panel about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(context);
            textView.setText(message);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(0, pad / 2, 0, 0);
            layout.addView(textView);
        }
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // Clears the dialog window's own frame so that only the rounded panel is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // cancelable governs the back press, while touches outside never cancel; a cancel calls
        // cancelListener, which may be null.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // A finishing activity has no window left to attach the dialog to.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
