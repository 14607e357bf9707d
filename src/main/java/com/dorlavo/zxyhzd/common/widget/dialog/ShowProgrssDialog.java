/*
 * Loading dialog with an animated image, a main text and an optional description line, centered by
 * BaseDialog. getDialog builds it with the common_dialog theme. Because BaseDialog binds views
 * before calling show() during construction, the overridden show() can start the image's frame
 * animation the first time it runs. Setters change the texts on the shown dialog.
 */
package com.dorlavo.zxyhzd.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlavo.zxyhzd.R;

/**
 * 加载进度dailog
 */

public class ShowProgrssDialog extends BaseDialog {
    @BindView(R.id.dialog_content_text)
    TextView dialogContentText;
    /**
     * The drawable of this image must be an AnimationDrawable, because show() casts it to one.
     */
    @BindView(R.id.anim_iv)
    ImageView animIv;
    @BindView(R.id.dialog_des_text)
    TextView dialogDesText;

    public ShowProgrssDialog(Context context) {
        super(context);
        initView(context);
    }

    public ShowProgrssDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected ShowProgrssDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static ShowProgrssDialog getDialog(Context context) {
        return new ShowProgrssDialog(context, R.style.common_dialog);
    }


    /**
     * 设置content
     *
     * @param content
     * @return
     */
    public ShowProgrssDialog setContent(String content) {
        dialogContentText.setText(content);
        return this;
    }

    /**
     * 设置desContent
     * @param content
     * @return
     */
    public ShowProgrssDialog setDesContent(String content){
        // Makes the description line visible before setting its text. Nothing in this class hides
        // it again for this instance.
        dialogDesText.setVisibility(View.VISIBLE);
        dialogDesText.setText(content);
        return this;
    }

    @Override
    public void show() {
        ((AnimationDrawable)animIv.getDrawable()).start();
        super.show();
    }

    @Override
    public int getR() {
        return R.layout.progress_dialog_layout;
    }

}
