/*
 * XAxisPosition lacks the library's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE positions.
 */
package com.github.mikephil.charting.components;

// Stand-in for the MPAndroidChart library (com.github.mikephil.charting): only the members this app calls.
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
