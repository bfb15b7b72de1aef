package com.github.mikephil.charting.components;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
