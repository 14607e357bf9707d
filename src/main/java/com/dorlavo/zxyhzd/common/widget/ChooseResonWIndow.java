/*
 * A full-screen dimmed popup that lists strings from the chain_change_reson layout and passes the
 * chosen one to a listener. The close icon and a release above the pop_layout panel both dismiss
 * it. Its row binding and tap handling match the list popup built on chognfu_layout, so the two
 * change together.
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

public class ChooseResonWIndow extends PopupWindow {
    private View mMenuView;
    private CustomRecyclerView choose_listrv;
    private ImageView close_iv;
    private BaseQuickAdapter mAdapter;
    /**
     * While this is null, tapping a row neither reports the string nor closes the popup.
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
     * The same list instance feeds the adapter and the click lookup, so a row's position indexes
     * straight into it.
     */
    public ChooseResonWIndow(Activity context, List<String> list) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.chain_change_reson, null);

        choose_listrv = mMenuView.findViewById(R.id.choose_listrv);
        close_iv = mMenuView.findViewById(R.id.close_iv);
        //取消按钮
        close_iv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        choose_listrv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Rows use the chain_item_refund layout, each showing one string in refound_item.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.chain_item_refund, list) {
            @Override
            protected void convert(BaseViewHolder holder, String s) {
                holder.setText(R.id.refound_item, s);
            }
        };
        // The listener is called before dismiss, so it runs while the popup is still showing.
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
        // Focusable lets the popup take input focus while it is shown.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Compares the release y with the panel's top edge, both relative to mMenuView;
                // only a release above the panel closes the popup, while a release inside it or
                // below it does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch so nothing reaches the views underneath.
                return true;
            }
        });


    }


}
