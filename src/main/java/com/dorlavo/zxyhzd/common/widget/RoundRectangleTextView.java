/*
 * Gives a TextView a rounded background: any plain colour, whether from the layout or passed to
 * setBackgroundColor later, becomes a GradientDrawable of that colour with 4dp corners.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose background colour is drawn as a rounded rectangle (4dp corners).
 */
public class RoundRectangleTextView extends AppCompatTextView {

    public RoundRectangleTextView(Context context) {
        this(context, null);
    }

    public RoundRectangleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a plain colour background from the layout is converted here; a background drawable
        // of any other type is left as it is.
        if (getBackground() instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) getBackground()).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The 4dp radius is converted to pixels, so at a density of 3 the corners are 12px.
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(drawable);
    }
}
