// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): chart legend; when enabled, LineChart draws one colour square and label per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
