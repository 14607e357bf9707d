/*
 * Single-button message dialog with a title, read-only content text and a confirm button, centered
 * by BaseDialog. getDialog builds it with the common_dialog theme and the setters fill in the
 * texts. setConfirmClickListerner labels the button and attaches a handler that dismisses the
 * dialog first and then calls the optional callback with it.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;

/**
 * 确定dialog
 */

public class ShowConfirmDialog extends BaseDialog {
    @BindView(R.id.dialog_content_text)
    TextView dialogContentText;
    /**
     * Bound to dialog_content_title_text rather than the dialog_title_text id used by the other
     * dialogs, so the layout must define that id.
     */
    @BindView(R.id.dialog_content_title_text)
    TextView dialogTitleText;
    @BindView(R.id.btn_sure)
    TextView btnSure;


    public ShowConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    public ShowConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ShowConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static ShowConfirmDialog getDialog(Context context) {
        return new ShowConfirmDialog(context, R.style.common_dialog);
    }

    /**
     * 设置content
     *
     * @param content
     * @return
     */
    public ShowConfirmDialog setContent(String content) {
        dialogContentText.setText(content);
        return this;
    }


    /**
     * 设置标题内容
     *
     * @param title
     * @return
     */
    public ShowConfirmDialog setTitle(String title) {
        dialogTitleText.setText(title);
        return this;
    }


    /**
     * 设置成功按钮
     *
     * @param str                   内容
     * @param onClickListener 回调
     * @return
     */
    public ShowConfirmDialog setConfirmClickListerner(String str, onClickListener onClickListener) {
        btnSure.setText(str);
        // Each call replaces the previous listener. With a null callback the button only closes
        // the dialog.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowConfirmDialog.this);
            }
        });
        return this;
    }

    @Override
    public int getR() {
        return R.layout.chain_confirm_dialog_layout;
    }

    /**
     * Callback for the confirm button. It receives the dismissed dialog.
     */
    public interface onClickListener {
        void onClick(ShowConfirmDialog commoDialog);
    }

}
