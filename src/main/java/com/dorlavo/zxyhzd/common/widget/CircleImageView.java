package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar: the image is clipped to the largest centred circle.
 */
public class CircleImageView extends RoundRectangleImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = -1;
    }
}
