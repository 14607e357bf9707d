/*
 * Base for centered dialogs. Each constructor inflates the layout whose id the subclass returns
 * from getR(), binds its annotated views with ButterKnife, sets it as the content view and then
 * shows the dialog at once. Every show() call then resizes the window to full width and wrapped
 * height. The window is centered horizontally and padded equally on the left and right, so the
 * content never touches the screen edges.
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

import com.dorlavo.zxyhzd.common.utils.DesentyUtil;

public abstract class BaseDialog extends Dialog {

    /**
     * Context given at construction. It is stored before the layout is inflated and stays
     * available to subclasses afterwards.
     */
    public Context mContext;

    public BaseDialog(Context context) {
        super(context);
        initView(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Every constructor runs this, so a subclass's getR() is called before that subclass's own
     * constructor body has run. An override must therefore return a constant and not rely on
     * instance state. Views are bound before setContentView and show(), so an overridden show()
     * can already use its bound fields here.
     */
    public void initView(Context context) {
        this.mContext = context;
        View v = LayoutInflater.from(context).inflate(getR(), null);
        ButterKnife.bind(this,v);
        setContentView(v);
        show();
    }

    public abstract int getR();

    @Override
    public void show() {
        super.show();
        // The layout values are read and written back on every show(), so they replace whatever
        // size and gravity the dialog theme gave the window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The decor view gets the same Dp2Px(20.0F) inset on its left and right with no top or
        // bottom padding, which narrows the full-width content equally on both sides.
        getWindow().getDecorView().setPadding(DesentyUtil.Dp2Px(20.0F), 0, DesentyUtil.Dp2Px(20.0F), 0);
        getWindow().setAttributes(attributes);
    }

    public void show(boolean isBottom) {
        show(isBottom, Gravity.CENTER);
    }

    public void show(boolean isBottom, int gravity) {
        show();
    }
}
