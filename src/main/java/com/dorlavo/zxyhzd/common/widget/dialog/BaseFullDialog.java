/*
 * Base for full-width dialogs whose vertical position is chosen when they are shown. The
 * constructors inflate the getR() layout, bind it with ButterKnife and set it as content, but do
 * not show it. show(boolean, int) stores a gravity, and show() applies that stored gravity
 * together with full width and wrapped height. A plain show() reuses the last stored gravity,
 * which starts as bottom.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseFullDialog extends Dialog {

    public Context mContext;

    /**
     * Window gravity that show() applies. It starts at Gravity.BOTTOM and keeps the last value
     * passed to show(boolean, int).
     */
    private int gravity = Gravity.BOTTOM;

    public BaseFullDialog(Context context) {
        super(context);
        initView(context);
    }

    public BaseFullDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected BaseFullDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Unlike BaseDialog this never calls show(), so the caller chooses when and where the dialog
     * first appears.
     */
    public void initView(Context context) {
        this.mContext = context;
        View v = LayoutInflater.from(context).inflate(getR(), null);
        ButterKnife.bind(this,v);
        setContentView(v);
    }

    public abstract int getR();

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = gravity;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public void show(boolean isBottom) {
        show(isBottom, Gravity.BOTTOM);
    }

    /**
     * Example: show(true, Gravity.TOP) stores TOP and shows the dialog. Any later plain show() on
     * the same instance also puts the window at the top.
     */
    public void show(boolean isBottom, int gravity) {
        this.gravity = gravity;
        show();
    }
}
