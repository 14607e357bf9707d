/*
 * Editable-text dialog with a title, a text field, a cancel button and a confirm button, placed by
 * BaseDialog's centered layout. getDialog builds it with the common_dialog theme. Chained setters
 * fill the title and text and assign button labels and callbacks, and getContent reads back what
 * the user typed. Both button handlers dismiss the dialog before passing it to the callback, so
 * the callback can still read the field from the dialog it receives.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;

/**
 * 主诉和现病史
 */

public class ShowChiefComplaintDialog extends BaseDialog {
    /**
     * These fields have no initializers. Values that ButterKnife assigns while the base
     * constructor runs are therefore not reset when this class's field initialization happens
     * afterwards.
     */
    @BindView(R.id.dialog_content_text)
    EditText dialogContentText;
    @BindView(R.id.dialog_title_text)
    TextView dialogTitleText;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    public ShowChiefComplaintDialog(Context context) {
        super(context);
        initView(context);
    }

    public ShowChiefComplaintDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ShowChiefComplaintDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Installs a default cancel handler that only dismisses. setLeftClickListerner later replaces
     * it.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static ShowChiefComplaintDialog getDialog(Context context) {
        return new ShowChiefComplaintDialog(context, R.style.common_dialog);
    }

    /**
     * 设置content
     *
     * @param content
     * @return
     */
    public ShowChiefComplaintDialog setContent(String content) {
        dialogContentText.setText(content);
        // TextUtils.isEmpty is true for both null and "", so length() is never called on null. For
        // "abc" the cursor is placed at index 3, right after the last character.
        if (!TextUtils.isEmpty(content))
            dialogContentText.setSelection(content.length());
        return this;
    }
    /**
     * Returns the field's current text, including the user's edits, not the last value passed to
     * setContent.
     */
    public String getContent() {
        return dialogContentText.getText().toString();
    }

    /**
     * 设置内容对其方式
     *
     * @param gravity
     * @return
     */
    public ShowChiefComplaintDialog setContentGravity(int gravity) {
        dialogContentText.setGravity(gravity);
        return this;
    }

    /**
     * 设置标题内容
     *
     * @param title
     * @return
     */
    public ShowChiefComplaintDialog setTitle(String title) {
        dialogTitleText.setText(title);
        return this;
    }

    /**
     * 设置标题对其方式
     *
     * @param graviby
     * @return
     */
    public ShowChiefComplaintDialog setTitleGravity(int graviby) {
        dialogTitleText.setGravity(graviby);
        return this;
    }

    /**
     * 设置是否只有确定按钮
     *
     * @param isComfirmOnly 是否只有确定按钮
     * @return
     */
    public ShowChiefComplaintDialog isComfirmOnly(boolean isComfirmOnly) {
        // When true, cancel is set to GONE so it takes no space, and the confirm label is
        // centered. When false, cancel is only made visible again and the confirm gravity is left
        // unchanged.
        if (isComfirmOnly == true) {
            btnCancel.setVisibility(View.GONE);
            btnSure.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 设置左侧按钮
     *
     * @param str                   内容
     * @param onClickListener 回调
     * @return
     */
    public ShowChiefComplaintDialog setLeftClickListerner(String str, onClickListener onClickListener) {
        btnCancel.setText(str);
        // Replaces any earlier listener on this button, including the default from initView. The
        // dialog is dismissed first, and with a null callback the click only closes it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowChiefComplaintDialog.this);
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
    public ShowChiefComplaintDialog setRightClickListerner(String str, onClickListener onClickListener) {
        btnSure.setText(str);
        // Same pattern as the left button: each call overwrites the previous handler, the dialog
        // closes, then the optional callback gets this dialog.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowChiefComplaintDialog.this);
            }
        });
        return this;
    }

    @Override
    public int getR() {
        return R.layout.chain_chief_complaint_dialog_layout;
    }

    /**
     * Callback shared by both buttons. It receives the dialog itself so the handler can call
     * getContent or other setters.
     */
    public interface onClickListener {
        void onClick(ShowChiefComplaintDialog dialog);
    }

}
