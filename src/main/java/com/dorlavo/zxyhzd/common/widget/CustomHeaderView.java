/*
 * Builds a title bar from a layout with a title text, a back icon, a home icon and a right-hand
 * text that can carry an image. The title, right text and right image come from XML attributes
 * when the view is inflated, and the setters change them later. Clicks on any of the four children
 * go through onClick to a single IHeaderViewListener. That listener receives the clicked view and
 * must tell the children apart itself.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavo.zxyhzd.R;
import com.dorlavo.zxyhzd.common.utils.StringUtil;
import com.dorlavo.zxyhzd.common.utils.ToolUtils;

/**
 * Description: 自定义标题栏布局<br>
 */
public class CustomHeaderView extends LinearLayout implements View.OnClickListener {

    private final String mTitle;
    private final String mRighText;
    private TextView mTitleView;
    private ImageView mBackIV;
    private ImageView mBackHomeIV;
    private IHeaderViewListener mHeaderViewListener;
    private TextView mRightTv;
    private Drawable mRighImage = null;

    public CustomHeaderView(Context context) {
        this(context, null);
    }

    public CustomHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes absent from the XML give null, which leaves the layout's defaults untouched
        // below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomHeaderView);
        this.mTitle = array.getString(R.styleable.CustomHeaderView_headerView_title);
        this.mRighText = array.getString(R.styleable.CustomHeaderView_headerView_right_text);
        mRighImage = array.getDrawable(R.styleable.CustomHeaderView_headerView_right_image);

        LayoutInflater.from(context).inflate(R.layout.title_bar_layout, this, true);
        // The TypedArray must be recycled once it has been read; the values are already held in
        // fields.
        array.recycle();

        // In the layout editor the children are not looked up and no listeners are set, so the
        // setters below must only be called at runtime.
        if (isInEditMode()) {
            return;
        }
        mTitleView = (TextView) findViewById(R.id.title_bar_title_textview);
        mTitleView.setOnClickListener(this);

        mBackIV = (ImageView) findViewById(R.id.title_bar_back_iv);
        mBackIV.setOnClickListener(this);

        mBackHomeIV = (ImageView) findViewById(R.id.title_bar_home_iv);
        mBackHomeIV.setOnClickListener(this);

        mRightTv = (TextView) findViewById(R.id.right_text);
        mRightTv.setOnClickListener(this);
        if (!StringUtil.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        // The right text stays hidden unless a text or an image is given; either one makes it
        // visible.
        if (!StringUtil.isEmpty(mRighText)) {
            mRightTv.setText(mRighText);
            mRightTv.setVisibility(View.VISIBLE);
        }

        if (mRighImage != null) {
            mRightTv.setVisibility(View.VISIBLE);
            // The image goes on the end side of the right text, sized to its own intrinsic bounds.
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, mRighImage, null);
        }

    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (mHeaderViewListener != null) {
            // A click that ToolUtils.isFastClick(200) flags is dropped and never reaches the
            // listener.
            if (ToolUtils.isFastClick(200)) {
                return;
            }
            mHeaderViewListener.onHeaderViewClick(v);
        }

    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setLeftVisibility(int visibility) {
        mBackIV.setVisibility(visibility);
    }

    /**
     * Controls the home icon, not the right text; setRightTextVisibility handles the text.
     */
    public void setRightVisibility(int visibility) {
        mBackHomeIV.setVisibility(visibility);
    }

    public void setRightTextVisibility(int visibility) {
        mRightTv.setVisibility(visibility);
    }
    public void setRightTextEnable(boolean bool) {
        mRightTv.setEnabled(bool);
    }

    /**
     * Takes a string resource id, while the String overload sets literal text.
     */
    public void setTitle(int id) {
        mTitleView.setText(id);
    }
    public void setRightTitle(int id) {
        mRightTv.setText(id);
    }

    public void setRightTextColor(int color){
        mRightTv.setTextColor(color);
    }

    public void setRightTitleStr(String str) {
        mRightTv.setText(str);
    }


    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops click
     * forwarding.
     */
    public void setOnHeaderViewListener(IHeaderViewListener headerViewListener) {
        mHeaderViewListener = headerViewListener;
    }

    public void setBackImageView(int resid) {
        mBackIV.setImageResource(resid);
    }

    public void setHomeImageView(int resid) {
        mBackHomeIV.setImageResource(resid);
    }

    public interface IHeaderViewListener {
        void onHeaderViewClick(View v);
    }
}
