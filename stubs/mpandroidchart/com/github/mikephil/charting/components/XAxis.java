// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the X axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two positions here; MPAndroidChart's XAxisPosition also has BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mDrawAxisLine = true;
    private float mLabelRotationAngle;

    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
}
