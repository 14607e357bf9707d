/*
 * Two-button dialog with a title and a content text, centered by BaseDialog. getDialog builds it
 * with the common_dialog theme, and chained setters set the texts, their gravity, the button
 * labels and the callbacks. getContent returns the text currently shown. Each button handler
 * dismisses the dialog first and then passes it to the optional callback. No click handler is
 * attached at construction, so cancel does nothing in code until setLeftClickListerner is called.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;

public class ShowEditDialog extends BaseDialog {
    /**
     * Declared as a TextView, so the bound view may be any TextView subclass, such as an EditText
     * in the layout.
     */
    @BindView(R.id.dialog_content_text)
    TextView dialogContentText;
    @BindView(R.id.dialog_title_text)
    TextView dialogTitleText;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    TextView btnSure;

    public ShowEditDialog(Context context) {
        super(context);
        initView(context);
    }

    public ShowEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ShowEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }



    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static ShowEditDialog getDialog(Context context) {
        return new ShowEditDialog(context, R.style.common_dialog);
    }


    /**
     * 设置content
     *
     * @param content
     * @return
     */
    public ShowEditDialog setContent(String content) {
        dialogContentText.setText(content);
        return this;
    }
    /**
     * Reads the view's current text, which may differ from the last setContent value if the view
     * is editable.
     */
    public String getContent(){
        return dialogContentText.getText().toString();
    }

    /**
     * 设置内容对其方式
     *
     * @param gravity
     * @return
     */
    public ShowEditDialog setContentGravity(int gravity) {
        dialogContentText.setGravity(gravity);
        return this;
    }

    /**
     * 设置标题内容
     *
     * @param title
     * @return
     */
    public ShowEditDialog setTitle(String title) {
        dialogTitleText.setText(title);
        return this;
    }

    /**
     * 设置标题对其方式
     *
     * @param graviby
     * @return
     */
    public ShowEditDialog setTitleGravity(int graviby) {
        dialogTitleText.setGravity(graviby);
        return this;
    }

    /**
     * 设置是否只有确定按钮
     *
     * @param isComfirmOnly 是否只有确定按钮
     * @return
     */
    public ShowEditDialog isComfirmOnly(boolean isComfirmOnly) {
        // When true, cancel is set to GONE and the confirm label is centered. When false, cancel
        // is only made visible, and any gravity set earlier on the confirm button stays.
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
    public ShowEditDialog setLeftClickListerner(String str, onClickListener onClickListener) {
        btnCancel.setText(str);
        // Overwrites any earlier listener. The dialog closes before the callback runs, and a null
        // callback only closes it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowEditDialog.this);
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
    public ShowEditDialog setRightClickListerner(String str, onClickListener onClickListener) {
        btnSure.setText(str);
        // Same as the left button: the latest call wins, dismiss comes first, then the optional
        // callback.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null)
                    onClickListener.onClick(ShowEditDialog.this);
            }
        });
        return this;
    }

    @Override
    public int getR() {
        return R.layout.chain_edit_dialog_layout;
    }

    /**
     * Callback for both buttons. It receives this dialog so the handler can read getContent.
     */
    public interface onClickListener {
        void onClick(ShowEditDialog dialog);
    }
}
