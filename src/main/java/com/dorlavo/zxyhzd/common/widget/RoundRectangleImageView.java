/*
 * Clips the image drawing to a path rebuilt on every draw from the current size and mRadius.
 * mRadius is protected, so a subclass can change it after this constructor has set the default.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to a rounded rectangle (6dp corners); a negative radius clips to a circle.
 */
public class RoundRectangleImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    protected float mRadius;

    public RoundRectangleImageView(Context context) {
        this(context, null);
    }

    public RoundRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels, for example 18 px at density 3.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPath.reset();
        if (mRadius < 0) {
            // The largest circle centred in the view; a 100x60 view gives a radius of 30.
            mPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mPath.addRoundRect(0, 0, w, h, mRadius, mRadius, Path.Direction.CW);
        }
        // The clip is saved and restored around super.onDraw only, so the image content is clipped
        // but the background drawn earlier by View.draw is not.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
