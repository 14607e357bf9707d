/*
 * Formats y-axis values as whole numbers with digit grouping for chart labels.
 */
package com.dorlavo.zxyhzd.dd;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class YAxisValueFormatter extends ValueFormatter{
    private DecimalFormat mFormat;


    public YAxisValueFormatter(){
        // The pattern has no fraction digits, so 1234567.8 rounds to 1234568 and prints as
        // 1,234,568 in a comma-grouping locale.
        mFormat = new DecimalFormat("###,###,###,###");
    }


    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return mFormat.format(value);
    }
}
