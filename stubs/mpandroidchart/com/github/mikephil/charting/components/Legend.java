package com.github.mikephil.charting.components;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
// The chart draws one form in the data set's colour and the set's label for each labelled set.
public class Legend extends ComponentBase {
    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
