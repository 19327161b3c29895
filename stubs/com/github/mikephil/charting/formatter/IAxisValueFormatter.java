// Stand-in for MPAndroidChart 3.0.x, written for this app: only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    // The label of an axis value.
    String getFormattedValue(float value, AxisBase axis);
}
