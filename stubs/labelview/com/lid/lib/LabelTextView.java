// Stand-in for LabelView (com.lid.lib.LabelTextView, not served): a TextView that draws a coloured
// corner triangle with a short label at its top-right corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelTextView extends TextView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mLabelText;
    private int mLabelBackgroundColor = 0xFF03A9F4;

    public LabelTextView(Context context) { super(context); }
    public LabelTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setLabelText(String text) { mLabelText = text; invalidate(); }
    public void setLabelBackgroundColor(int color) { mLabelBackgroundColor = color; invalidate(); }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLabelText == null || mLabelText.isEmpty()) return;
        float d = getResources().getDisplayMetrics().density, size = Math.min(48 * d, Math.min(getWidth(), getHeight())), w = getWidth();
        Path p = new Path();
        p.moveTo(w - size, 0);
        p.lineTo(w, 0);
        p.lineTo(w, size);
        p.close();
        mPaint.setColor(mLabelBackgroundColor);
        canvas.drawPath(p, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setTextSize(9 * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(45, w - size / 3, size / 3);
        canvas.drawText(mLabelText, w - size / 3, size / 3, mPaint);
        canvas.restore();
    }
}
