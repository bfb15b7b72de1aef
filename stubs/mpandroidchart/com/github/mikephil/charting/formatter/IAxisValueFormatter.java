package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
