// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a plain View that draws the
// data sets as lines between points on a Canvas with a left axis, X labels and a legend; a tap selects the
// nearest point. No zoom, drag or scroll.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    private OnChartValueSelectedListener mListener;
    private IMarker mMarker;
    private Highlight mHighlight;
    private Entry mHighlightEntry;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true, mDragEnabled = true, mScaleEnabled = true, mDrawGridBackground,
            mHighlightPerDragEnabled = true, mPinchZoom, mDoubleTapToZoomEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f, mBorderWidth = 1f, mPhaseX = 1f;
    private float mXMin, mXMax, mYMin, mYMax, mLeft, mTop, mRight, mBottom;

    public LineChart(Context context) { this(context, null); }
    public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = coef; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }
    public void setBorderWidth(float width) { mBorderWidth = width; }
    public void setNoDataText(String text) { mNoDataText = text; invalidate(); }
    public IMarker getMarker() { return mMarker; }
    public void setMarker(IMarker marker) { mMarker = marker; }
    public LineData getData() { return mData; }
    public void setData(LineData data) { mData = data; mHighlight = null; invalidate(); }
    public void notifyDataSetChanged() { invalidate(); }
    public void clear() { mData = null; mHighlight = null; invalidate(); }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(v -> { mPhaseX = (float) v.getAnimatedValue(); invalidate(); });
        a.start();
    }

    /** There is no viewport to move: every point is always in view, so this only redraws. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) { invalidate(); }

    private float px(float x) { return mLeft + (mXMax == mXMin ? 0.5f : (x - mXMin) / (mXMax - mXMin)) * (mRight - mLeft); }
    private float py(float y) { return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop); }

    private boolean computeBounds() {
        if (mData == null) return false;
        boolean any = false;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet s : mData.getDataSets())
            if (s instanceof LineDataSet) for (Entry e : ((LineDataSet) s).getValues()) {
                any = true;
                xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
            }
        if (!any) return false;
        mXMin = xMin; mXMax = xMax;
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : yMin;
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : yMax + (yMax - mYMin) * mAxisLeft.getSpaceTop() / 100f;
        if (mYMax <= mYMin) mYMax = mYMin + 1;
        float d = mDensity;
        mLeft = getPaddingLeft() + (mAxisLeft.isEnabled() ? 40 * d : 8 * d);
        mRight = getWidth() - getPaddingRight() - 12 * d;
        mTop = getPaddingTop() + 12 * d;
        mBottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 36 * d : 8 * d) - (mLegend.isEnabled() ? 20 * d : 0);
        return mRight > mLeft && mBottom > mTop;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = mDensity;
        mPaint.setPathEffect(null);
        if (!computeBounds()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF7BD33);
            mPaint.setTextSize(12 * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null) canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        drawYAxis(canvas, d);
        drawXAxis(canvas, d);
        int count = mData.getDataSetCount();
        for (int i = 0; i < count; i++) if (mData.getDataSetByIndex(i) instanceof LineDataSet) drawSet(canvas, (LineDataSet) mData.getDataSetByIndex(i), d);
        if (mLegend.isEnabled()) drawLegend(canvas, d);
        if (mHighlight != null && mHighlightEntry != null) {
            LineDataSet s = (LineDataSet) mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            float x = px(mHighlightEntry.getX()), y = py(mHighlightEntry.getY());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(d);
            mPaint.setColor(s == null ? 0xFFBB7373 : s.getHighLightColor());
            canvas.drawLine(x, mTop, x, mBottom, mPaint);
            canvas.drawLine(mLeft, y, mRight, y, mPaint);
            if (mMarker != null) mMarker.draw(canvas, x, y);
        }
    }

    private void drawYAxis(Canvas canvas, float d) {
        int n = mAxisLeft.getLabelCount();
        mPaint.setTextSize(mAxisLeft.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < n; i++) {
            float v = mYMin + (mYMax - mYMin) * i / (n - 1), y = py(v);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth() * d);
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mAxisLeft.isEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mLeft - 4 * d, y + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float d) {
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(d);
            mPaint.setColor(0xFF808080);
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        }
        float range = mXMax - mXMin, step = range / (mXAxis.getLabelCount() - 1);
        if (mXAxis.isGranularityEnabled() && step < mXAxis.getGranularity()) step = mXAxis.getGranularity();
        if (step <= 0) step = 1;
        if (mXAxis.isGranularityEnabled()) step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mBottom + 4 * d + mPaint.getTextSize() : mTop - 2 * d;
        for (float v = mXMin; v <= mXMax + step / 1000; v += step) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mXAxis.getGridLineWidth() * d);
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, mTop, x, mBottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (!mXAxis.isEnabled()) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            int save = canvas.save();
            canvas.rotate(mXAxis.getLabelRotationAngle(), x, labelY);
            canvas.drawText(mXAxis.getFormattedLabel(v), x, labelY, mPaint);
            canvas.restoreToCount(save);
            if (range == 0) break;
        }
    }

    private void drawSet(Canvas canvas, LineDataSet s, float d) {
        java.util.List<Entry> values = s.getValues();
        int shown = (int) Math.ceil(values.size() * mPhaseX);
        if (shown == 0) return;
        Path path = new Path();
        float lastX = 0, lastY = 0;
        for (int i = 0; i < shown; i++) {
            float x = px(values.get(i).getX()), y = py(values.get(i).getY());
            if (i == 0) path.moveTo(x, y);
            else if (s.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) path.cubicTo((lastX + x) / 2, lastY, (lastX + x) / 2, y, x, y);
            else path.lineTo(x, y);
            lastX = x; lastY = y;
        }
        if (s.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(lastX, mBottom);
            fill.lineTo(px(values.get(0).getX()), mBottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((s.getFillAlpha() << 24) | (s.getFillColor() & 0xFFFFFF));
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(s.getLineWidth() * d);
        mPaint.setColor(s.getColor());
        canvas.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9 * d);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < shown; i++) {
            Entry e = values.get(i);
            float x = px(e.getX()), y = py(e.getY()), r = s.getCircleRadius() * d;
            if (s.isDrawCirclesEnabled()) {
                mPaint.setColor(s.getCircleColor());
                canvas.drawCircle(x, y, r, mPaint);
                if (s.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(x, y, r / 2, mPaint);
                }
            }
            if (s.isDrawValuesEnabled()) {
                mPaint.setColor(s.getColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), x, y - r - 2 * d, mPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float d) {
        float x = mLeft, y = getHeight() - getPaddingBottom() - 6 * d;
        mPaint.setTextSize(mLegend.getTextSize() * d);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet i : mData.getDataSets()) {
            if (!(i instanceof LineDataSet)) continue;
            LineDataSet s = (LineDataSet) i;
            float size = Math.min(s.getFormSize(), 16) * d;
            mPaint.setColor(s.getColor());
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            x += size + 4 * d;
            mPaint.setColor(mLegend.getTextColor());
            String label = s.getLabel() == null ? "" : s.getLabel();
            canvas.drawText(label, x, y, mPaint);
            x += mPaint.measureText(label) + 12 * d;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnabled) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) select(ev.getX(), ev.getY());
        return true;
    }

    private void select(float tx, float ty) {
        Entry best = null;
        int bestSet = -1;
        float bestDist = 24 * mDensity;
        if (computeBounds())
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                if (!(mData.getDataSetByIndex(i) instanceof LineDataSet)) continue;
                for (Entry e : ((LineDataSet) mData.getDataSetByIndex(i)).getValues()) {
                    float dist = (float) Math.hypot(px(e.getX()) - tx, py(e.getY()) - ty);
                    if (dist < bestDist) { bestDist = dist; best = e; bestSet = i; }
                }
            }
        if (best == null) {
            mHighlight = null;
            mHighlightEntry = null;
            if (mListener != null) mListener.onNothingSelected();
        } else {
            mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
            mHighlightEntry = best;
            if (mMarker != null) mMarker.refreshContent(best, mHighlight);
            if (mListener != null) mListener.onValueSelected(best, mHighlight);
        }
        invalidate();
    }
}
