// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a line data set as LineData hands it out.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;

public interface ILineDataSet {
    YAxis.AxisDependency getAxisDependency();
}
