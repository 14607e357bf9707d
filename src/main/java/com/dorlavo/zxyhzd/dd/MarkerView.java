package com.dorlavo.zxyhzd.dd;

import android.content.Context;
import android.widget.TextView;

import com.dorlavo.zxyhzd.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Chart marker showing the selected point's X label and value. The label comes from the chart's
 * current X axis formatter (screens replace it when data arrives), else from the one given here.
 */
public class MarkerView extends com.github.mikephil.charting.components.MarkerView {
    private final ValueFormatter mFormatter;
    private final TextView mContent;
    private final DecimalFormat mValueFormat = new DecimalFormat("0.##");

    public MarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.layout_chart_marker);
        mFormatter = formatter;
        mContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        ValueFormatter formatter = getChartView() != null && getChartView().getXAxis().getValueFormatter() != null
                ? getChartView().getXAxis().getValueFormatter() : mFormatter;
        mContent.setText(formatter.getAxisLabel(e.getX(), null) + "\n" + mValueFormat.format(e.getY()));
        super.refreshContent(e, highlight);
    }
}
