/*
 * Keeps a single line colour, where the library keeps a list of colours that setColor replaces
 * with the one given.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
// A line through its entries, with the library's default colours.
public class LineDataSet implements ILineDataSet {
    private final String mLabel;
    private List<Entry> mValues;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    private int mColor = Color.rgb(140, 234, 255);
    private DashPathEffect mDashPathEffect;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled = false;
    private Drawable mFillDrawable;
    private int mFillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> yVals, String label) {
        mLabel = label;
        mValues = yVals == null ? new ArrayList<Entry>() : yVals;
        calcMinMax();
    }

    public void setValues(List<Entry> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (Entry e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    /** Entries here carry no icons, so there is nothing to turn off. */
    public void setDrawIcons(boolean enabled) {
    }

    public void setColor(int color) {
        mColor = color;
    }

    /** The line is drawn dashed: lineLength and spaceLength in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{
                Utils.convertDpToPixel(lineLength), Utils.convertDpToPixel(spaceLength)}, phase);
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }
}
