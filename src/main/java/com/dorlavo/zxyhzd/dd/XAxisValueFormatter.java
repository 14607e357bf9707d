/*
 * Maps a chart x-axis position to a label from the given string array.
 */
package com.dorlavo.zxyhzd.dd;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxisValueFormatter extends ValueFormatter {
    private String[] xStrs;

    public XAxisValueFormatter(String[] xStrs){
        this.xStrs = xStrs;
    }
    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The float is truncated toward zero and its sign dropped, so -2.7 reads index 2; an index
        // past the end gives an empty label.
        int index = Math.abs((int) value);
        if (index >= xStrs.length){
            return "";
        }
        return xStrs[index];
    }
}
