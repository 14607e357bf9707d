/*
 * Holds one list row's image view and fills it from a string by loading a remote image. A click on
 * the image reports the row's current position to the listener it was given. The adapter may
 * change that position when the row is recycled.
 */
package com.dorlavo.zxyhzd.home.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.ImageUtil;

public class HomeYiZhuHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private ImageView child_iv;
    private HomeYiZhuAdapter.OnClickItemImage onClickItemImage;
    /**
     * Read when the image is clicked rather than when the listener is set, so setPosition on reuse
     * takes effect.
     */
    private int position;

    public HomeYiZhuHolder(View itemView, HomeYiZhuAdapter.OnClickItemImage onClickItemImage, int position) {
        super(itemView);
        this.mContext = itemView.getContext();
        this.onClickItemImage = onClickItemImage;
        this.position = position;
        initViews();
    }

    private void initViews() {
        child_iv = (ImageView) itemView.findViewById(R.id.child_iv);
    }

    void setPosition(int position) {
        this.position = position;
    }

    public void setData(String bean) {
        // The string is appended after a fixed URL prefix, so for example "a.jpg" loads that
        // prefix followed by a.jpg; the placeholder image shows until the load finishes.
        ImageUtil.loadImage(mContext, "https://files.example//file/" + bean, child_iv, R.mipmap.img_placeholder_s);
        // Each setData call replaces the previous listener on the image, so a recycled row keeps
        // only one.
        child_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemImage.clickImage(position);
            }
        });
    }
}
