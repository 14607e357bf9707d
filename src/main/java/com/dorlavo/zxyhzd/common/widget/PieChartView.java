/*
 * Draws a pie chart from three parallel arrays supplied through setData, and can replay it as a
 * sweep. onDraw recomputes the total and the geometry on every frame, so changes to data or
 * padding need no extra step. startAnimation only drives mProgress, a factor from 0 to 1 that
 * scales the angle of every slice.
 */
package com.dorlavo.zxyhzd.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart: one slice per value, clockwise from 12 o'clock, coloured from colors and labelled
 * from name (empty names draw no label). startAnimation sweeps the slices in.
 */
public class PieChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float[] mData = new float[0];
    private String[] mName;
    private int[] mColors;
    /**
     * Starts at 1 so that data shows in full without animating; after an animation finishes it
     * stays at 1.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity follows the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(float[] data, String[] name, int[] colors) {
        // Null data becomes an empty array, which draws the grey placeholder circle.
        mData = data == null ? new float[0] : data;
        mName = name;
        mColors = colors;
        invalidate();
    }

    public void startAnimation(int duration) {
        // A running sweep is cancelled so that two animators never drive mProgress at once; the
        // new one restarts from 0.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (float v : mData) {
            // Negative values count as 0 here and in the sweeps, so they get no slice.
            total += Math.max(v, 0);
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie fits the smaller padded side and is centred; for example, 300x200 with no
        // padding gives radius 100 at (150,100).
        float radius = Math.min(w, h) / 2;
        float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // When the values are all zero or negative, or there are none, a single light grey circle
        // is drawn with no labels.
        if (total <= 0) {
            mPaint.setColor(Color.LTGRAY);
            canvas.drawOval(mRect, mPaint);
            return;
        }
        float start = -90;
        for (int i = 0; i < mData.length; i++) {
            // Example: data {1,3} at progress 1 gives sweeps of 90 and 270; at progress 0.5 they
            // are 45 and 135, so half the pie is drawn.
            float sweep = 360 * Math.max(mData[i], 0) / total * mProgress;
            // Colours repeat when there are fewer colours than values; with no colours at all,
            // every slice is grey.
            mPaint.setColor(mColors != null && mColors.length > 0 ? mColors[i % mColors.length] : Color.GRAY);
            canvas.drawArc(mRect, start, sweep, true, mPaint);
            // A label needs a non-empty name and a slice that has some sweep; values with no
            // matching name are skipped.
            if (mName != null && i < mName.length && !TextUtils.isEmpty(mName[i]) && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2);
                mPaint.setColor(Color.WHITE);
                // The label is centred at 60% of the radius along the slice's middle angle; canvas
                // angles grow clockwise, which matches cos and sin with y pointing down.
                canvas.drawText(mName[i], cx + (float) Math.cos(mid) * radius * 0.6f,
                        cy + (float) Math.sin(mid) * radius * 0.6f, mPaint);
            }
            start += sweep;
        }
    }
}
