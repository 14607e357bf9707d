/*
 * Custom View drawing a stroke-only three-arc sign and the ChatMessage's voiceDuration followed by
 * two apostrophes. VoicePlayer drives it: startAnim() posts mTick, which advances mStep through 0,
 * 1, 2 every 300 ms and redraws. While mPlaying is set, onDraw shows only the arcs up to mStep.
 * Binding a different message through fillData stops the animation, so a reused view does not keep
 * animating for the old message.
 */
package com.dorlavo.zxyhzd.message.audio_x;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlavo.zxyhzd.message.model.ChatMessage;

/**
 * Voice message bubble content: a three-wave speaker sign and the length in seconds. While the
 * message plays the waves light up one after another.
 */
public class VoiceAnimView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ChatMessage mMessage;
    private boolean mPlaying;
    private int mStep;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 0 and so on. With onDraw, step 0 shows only the innermost arc and
            // step 2 shows all three.
            mStep = (mStep + 1) % 3;
            invalidate();
            postDelayed(this, 300);
        }
    };

    public VoiceAnimView(Context context) {
        this(context, null);
    }

    public VoiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF333333);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void fillData(ChatMessage message) {
        // Compared by identity, so rebinding the same object keeps a running animation.
        if (message != mMessage) {
            stopAnim();
        }
        mMessage = message;
        invalidate();
    }

    ChatMessage getMessage() {
        return mMessage;
    }

    void startAnim() {
        mPlaying = true;
        mStep = 0;
        // Removing any pending tick first keeps a single chain running; two chains would advance
        // the step twice per 300 ms.
        removeCallbacks(mTick);
        post(mTick);
    }

    void stopAnim() {
        mPlaying = false;
        removeCallbacks(mTick);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 80 x 24 dp, and resolveSize lets an exact or at-most spec from the parent
        // override that.
        setMeasuredDimension(resolveSize((int) (80 * dp), widthMeasureSpec), resolveSize((int) (24 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting tick once the view leaves the window.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radii grow in steps of height/8, for example 3, 6 and 9 px at a 24 px height. They are
        // centred on the left padding edge, and each arc runs from -45° sweeping 90°, so it opens
        // to the right of that point.
        float cy = getHeight() / 2f, left = getPaddingLeft(), unit = getHeight() / 8f;
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 3; i++) {
            if (mPlaying && i > mStep) {
                break;
            }
            float r = unit * (i + 1);
            mRect.set(left - r, cy - r, left + r, cy + r);
            // useCenter only for the first arc: with STROKE style it draws a small wedge outline,
            // while the outer two are bare arcs.
            canvas.drawArc(mRect, -45, 90, i == 0, mPaint);
        }
        if (mMessage != null) {
            mPaint.setStyle(Paint.Style.FILL);
            // The text starts at 4 units, just past the largest arc at 3 units. Since ascent is
            // negative, subtracting (ascent + descent) / 2 centres the glyphs vertically on cy.
            canvas.drawText(mMessage.getVoiceDuration() + "''", left + unit * 4, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }
}
