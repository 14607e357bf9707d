/*
 * Two-button warning dialog with a title and content text, centered by BaseDialog and using the
 * chain_item_report_layout. getDialog builds it with the common_dialog theme, and the chained
 * setters fill in the texts, gravity, button labels and callbacks. isComfirmOnly also makes the
 * dialog non-cancelable. The button handlers dismiss the dialog before passing it to the optional
 * callback.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;

/**
 * 警告dialog
 */

public class ShowWarnDialog extends BaseDialog {


    @BindView(R.id.dialog_content_text)
    TextView dialogContentText;
    @BindView(R.id.dialog_title_text)
    TextView dialogTitleText;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    public ShowWarnDialog(Context context) {
        super(context);
        initView(context);
    }

    public ShowWarnDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ShowWarnDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static ShowWarnDialog getDialog(Context context) {
        return new ShowWarnDialog(context, R.style.common_dialog);
    }


    /**
     * 设置content
     *
     * @param content
     * @return
     */
    public ShowWarnDialog setContent(String content) {
        dialogContentText.setText(content);
        return this;
    }

    /**
     * 设置内容对其方式
     *
     * @param gravity
     * @return
     */
    public ShowWarnDialog setContentGravity(int gravity) {
        dialogContentText.setGravity(gravity);
        return this;
    }

    /**
     * 设置标题内容
     *
     * @param title
     * @return
     */
    public ShowWarnDialog setTitle(String title) {
        dialogTitleText.setText(title);
        return this;
    }

    /**
     * 设置标题对其方式
     *
     * @param graviby
     * @return
     */
    public ShowWarnDialog setTitleGravity(int graviby) {
        dialogTitleText.setGravity(graviby);
        return this;
    }

    /**
     * 设置是否只有确定按钮，并设为不可取消
     *
     * @param isComfirmOnly 是否只有确定按钮
     * @return
     */
    public ShowWarnDialog isComfirmOnly(boolean isComfirmOnly) {
        // True hides cancel with GONE and false shows it. Unlike the other dialogs, the confirm
        // button's gravity is not changed here.
        if (isComfirmOnly == true) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        // Runs for both true and false. After any call, the back key and taps outside no longer
        // close the dialog, so only a button handler or code can dismiss it.
        setCancelable(false);
        return this;
    }

    /**
     * 设置左侧按钮
     *
     * @param str                   内容
     * @param onClickListener 回调
     * @return
     */
    public ShowWarnDialog setLeftClickListerner(String str, onClickListener onClickListener) {
        btnCancel.setText(str);
        // Replaces any earlier listener on cancel. The dialog closes first, and a null callback
        // only closes it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowWarnDialog.this);
            }
        });
        return this;
    }

    /**
     * 设置右侧成功按钮
     *
     * @param str                   内容
     * @param onClickListener 回调
     * @return
     */
    public ShowWarnDialog setRightClickListerner(String str, onClickListener onClickListener) {
        btnSure.setText(str);
        // The latest call's handler wins. The dialog is dismissed, then the optional callback
        // receives it.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowWarnDialog.this);
            }
        });
        return this;
    }

    @Override
    public int getR() {
        return R.layout.chain_item_report_layout;
    }

    /**
     * Callback for both buttons. It receives this dialog after it has been dismissed.
     */
    public interface onClickListener {
        void onClick(ShowWarnDialog dialog);
    }

}
