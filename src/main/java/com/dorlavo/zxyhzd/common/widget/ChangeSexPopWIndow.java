/*
 * A full-screen dimmed popup with two option labels and a cancel button. The caller's single
 * listener handles both option labels and tells them apart by view id. Cancel dismisses the popup,
 * and so does a release above the pop_layout panel.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlavo.zxyhzd.R;

public class ChangeSexPopWIndow extends PopupWindow {
    private View mMenuView;
    private TextView boy_tv;
    private TextView girl_tv;
    private TextView btn_cancel;

    /**
     * Tapping an option does not dismiss the popup; the caller's listener must call dismiss
     * itself.
     */
    public ChangeSexPopWIndow(Activity context, View.OnClickListener itemsOnClick, String boyStr, String girlStr) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.chain_change_sex, null);

        boy_tv = mMenuView.findViewById(R.id.boy_tv);
        girl_tv = mMenuView.findViewById(R.id.girl_tv);
        boy_tv.setText(boyStr);
        girl_tv.setText(girlStr);
        // The cast requires btn_cancel to be a Button in the chain_change_sex layout.
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置按钮监听
        boy_tv.setOnClickListener(itemsOnClick);
        girl_tv.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        // Covers the whole window so the translucent black background dims everything behind the
        // panel.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top and the touch y are both in mMenuView's coordinates; with the
                // top at 1200px, a release at y=800 dismisses and one at y=1300 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch event is consumed, whether or not it dismisses the popup.
                return true;
            }
        });

    }

}
