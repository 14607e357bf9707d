/*
 * Builds a horizontal row from two TextViews created in code. The title takes android:text from
 * the layout and keeps its natural width. The value takes android:hint and fills the rest,
 * right-aligned. getValue and setValue read and write only the value view, never the title.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clickable row: a title on the left (android:text in the layout) and a value on the right
 * (android:hint is shown while the value is empty).
 */
public class SettingItemView extends LinearLayout {
    private final TextView mValueView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Indexes 0 and 1 in the TypedArray follow the order of this attribute array, so
        // getText(0) is the text and getText(1) is the hint; a missing attribute gives null.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        TextView titleView = new TextView(context);
        titleView.setText(array.getText(0));
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mValueView = new TextView(context);
        mValueView.setHint(array.getText(1));
        mValueView.setTextColor(0xFF666666);
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mValueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        array.recycle();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the value view take whatever width the title leaves.
        addView(mValueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getValue() {
        // This returns the typed value only, never the hint, so a row whose value was never set
        // gives an empty string.
        return mValueView.getText().toString();
    }

    public void setValue(String value) {
        mValueView.setText(value);
    }
}
