// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the data sets shown by one LineChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;

    public LineData(ILineDataSet... dataSets) { this(Arrays.asList(dataSets)); }
    public LineData(List<ILineDataSet> dataSets) { mDataSets = new ArrayList<>(dataSets); }

    public List<ILineDataSet> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public ILineDataSet getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    /**
     * Empty in this stub, while MPAndroidChart recomputes the data's min and max here.
     */
    public void notifyDataChanged() { }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet s : mDataSets) if (s instanceof LineDataSet) ((LineDataSet) s).setDrawValues(enabled);
    }
}
