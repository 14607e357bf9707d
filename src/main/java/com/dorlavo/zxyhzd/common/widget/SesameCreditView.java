/*
 * Draws a score dial: a faint 240 degree track, a white arc over the part of the track the score
 * fills, the number in the centre and an optional smaller text beneath it. setScore shows a score
 * at once. runWithAnimation counts the number up and startIndicatorAnim sweeps the arc. The two
 * animations run independently: the arc length comes from mScore and mIndicator, while the centre
 * number comes from mShownScore.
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
 * Score dial (0-100) in white for a coloured header: a 240 degree track, an arc up to the score,
 * the score in the centre and an optional change text under it.
 */
public class SesameCreditView extends View {
    /**
     * Angles are in degrees, clockwise from the positive x axis: starting at 150 and sweeping 240
     * ends at 390, that is 30, which leaves the gap at the bottom. MAX is the score that fills the
     * whole track.
     */
    private static final float START = 150, SWEEP = 240, MAX = 100;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mScore;
    /**
     * This is the number drawn in the centre; it can trail mScore while runWithAnimation is
     * counting.
     */
    private int mShownScore;
    /**
     * This is the arc growth factor from 0 to 1; it starts at 1 so a score set without
     * startIndicatorAnim shows its full arc.
     */
    private float mIndicator = 1f;
    private String mAddScore = "";

    public SesameCreditView(Context context) {
        this(context, null);
    }

    public SesameCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(6 * dp);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScore(int score) {
        mScore = score;
        mShownScore = score;
        invalidate();
    }

    public void setAddScore(String addScore) {
        mAddScore = addScore;
        invalidate();
    }

    /** Sweeps the score arc from empty to the current score. */
    public void startIndicatorAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        animator.addUpdateListener(animation -> {
            mIndicator = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Counts the centre number up from 0 to score. */
    public void runWithAnimation(int score) {
        // mScore is set at once, so the arc jumps to its final length while only the number counts
        // up, unless startIndicatorAnim is also run.
        mScore = score;
        ValueAnimator animator = ValueAnimator.ofInt(0, score).setDuration(1000);
        animator.addUpdateListener(animation -> {
            mShownScore = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // The radius is inset by a full stroke width so the round-capped stroke, centred on the
        // path, stays inside the view; a 200x300px view with a 6px stroke gives radius 94.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mArcPaint.setColor(0x55FFFFFF);
        canvas.drawArc(mRect, START, SWEEP, false, mArcPaint);
        mArcPaint.setColor(Color.WHITE);
        // The score is clamped to 0..100 before it becomes a fraction: 150 draws the full arc, -5
        // draws none and 40 draws 96 degrees.
        float fraction = Math.max(0, Math.min(mScore, MAX)) / MAX;
        canvas.drawArc(mRect, START, SWEEP * fraction * mIndicator, false, mArcPaint);
        mTextPaint.setTextSize(radius * 0.6f);
        // The baseline is lowered by a fifth of the radius so the large digits sit near the middle
        // instead of above it.
        canvas.drawText(String.valueOf(mShownScore), cx, cy + radius * 0.2f, mTextPaint);
        if (!TextUtils.isEmpty(mAddScore)) {
            mTextPaint.setTextSize(radius * 0.2f);
            canvas.drawText(mAddScore, cx, cy + radius * 0.55f, mTextPaint);
        }
    }
}
