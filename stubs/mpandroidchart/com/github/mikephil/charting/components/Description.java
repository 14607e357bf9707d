// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): chart description (only its on/off switch is used; no text is drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
