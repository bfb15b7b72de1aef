package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
// The chart draws the text at its bottom right corner while enabled.
public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public String getText() {
        return text;
    }
}
