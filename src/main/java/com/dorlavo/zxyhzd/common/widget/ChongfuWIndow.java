/*
 * A full-screen dimmed popup that shows a vertical list of strings and reports the tapped string
 * to a listener. The close icon dismisses it, and so does a release above the pop_layout panel.
 * Each row is bound from the same list the constructor receives, so the tapped position maps
 * straight to the string that is reported.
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
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorlavo.zxyhzd.R;

import java.util.List;

public class ChongfuWIndow extends PopupWindow {
    private View mMenuView;
    private CustomRecyclerView choose_listrv;
    private ImageView close_iv;
    private BaseQuickAdapter mAdapter;
    /**
     * Set this before the user taps a row: while it is null, taps do nothing and the popup stays
     * open.
     */
    private RefounditemClickListener clickListener;

    public RefounditemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(RefounditemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface RefounditemClickListener {
        void itemClick(String item);
    }

    /**
     * The list is shared by the adapter and the click handler, so it should not change while the
     * popup is shown.
     */
    public ChongfuWIndow(Activity context, List<String> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.chognfu_layout, null);

        choose_listrv = mMenuView.findViewById(R.id.choose_listrv);
        close_iv = mMenuView.findViewById(R.id.close_iv);
        //取消按钮
        close_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        choose_listrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Each row in the chain_item_refund layout shows its string in refound_item.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.chain_item_refund, list) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.refound_item, s);
            }
        };
        // Reports the string at the tapped position and then dismisses; both steps are skipped
        // when no listener is set.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (clickListener != null) {
                    clickListener.itemClick(list.get(position));
                    dismiss();
                }
            }
        });
        choose_listrv.setAdapter(mAdapter);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // The popup fills the screen and this translucent black drawable dims the content behind
        // it.
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release whose y lies above pop_layout's top (both in mMenuView's coordinates)
                // dismisses; with the top at 900px, y=400 closes the popup.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so touches never pass through to the content
                // behind.
                return true;
            }
        });


    }


}
