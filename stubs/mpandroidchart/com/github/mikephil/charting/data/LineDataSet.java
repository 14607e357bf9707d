// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): one line: its entries and how LineChart draws it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * Only two modes here; MPAndroidChart's Mode also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private List<Entry> mValues;
    private String mLabel;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private int mColor = 0xFF8CEAFF, mCircleColor = 0xFF8CEAFF, mFillColor = 0xFF8CEAFF, mHighLightColor = 0xFFBB7373, mFillAlpha = 85;
    private float mLineWidth = 1f, mCircleRadius = 4f, mFormSize = 8f;
    private boolean mDrawCircleHole = true, mDrawValues = true, mDrawFilled, mDrawCircles = true;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
    }

    public List<Entry> getValues() { return mValues; }
    public void setValues(List<Entry> values) { mValues = values == null ? new ArrayList<>() : values; }
    /**
     * Empty in this stub, while MPAndroidChart recomputes the set's min and max here.
     */
    public void notifyDataSetChanged() { }
    public String getLabel() { return mLabel; }
    public void setLabel(String label) { mLabel = label; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setAxisDependency(YAxis.AxisDependency d) { mAxisDependency = d; }
    public int getColor() { return mColor; }
    public void setColor(int color) { mColor = color; }
    public int getCircleColor() { return mCircleColor; }
    public void setCircleColor(int color) { mCircleColor = color; }
    public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; }
    public int getHighLightColor() { return mHighLightColor; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public float getLineWidth() { return mLineWidth; }
    /**
     * Stored as given, while MPAndroidChart clamps the width to 0 to 10 dp and converts it to
     * pixels.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public float getCircleRadius() { return mCircleRadius; }
    /**
     * Stored as given, while MPAndroidChart converts the radius from dp and ignores values below
     * 1.
     */
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    public float getFormSize() { return mFormSize; }
    public void setFormSize(float size) { mFormSize = size; }
    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
}
