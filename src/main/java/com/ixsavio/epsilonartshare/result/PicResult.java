/*
 * Bundles the float geometry for one pie-chart slice: a point, start and sweep angles, two text
 * heights and a second point in brokenX and brokenY, each with a plain accessor. All fields are
 * primitive floats starting at 0f, so an unset value reads as 0.
 */
package com.ixsavio.epsilonartshare.result;

public class PicResult {
    private float x;//饼状图数据
    private float y;
    /**
     * The angles are stored exactly as passed; no unit conversion or wrapping into a 0 to 360
     * range happens here.
     */
    private float startAngel;
    private float sweepAngel;
    private float mTextHeight1;
    private float mTextHeight2;
    private float brokenX;
    private float brokenY;

    public float getBrokenX() {
        return brokenX;
    }

    public float getBrokenY() {
        return brokenY;
    }

    /**
     * The accessor names keep the m prefix in lowercase (getmTextHeight1), so bean-style property
     * lookup sees a property named mTextHeight1.
     */
    public float getmTextHeight1() {
        return mTextHeight1;
    }

    public float getmTextHeight2() {
        return mTextHeight2;
    }

    public float getSweepAngel() {
        return sweepAngel;
    }

    public float getStartAngel() {
        return startAngel;
    }

    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }

    public void setmTextHeight1(float mTextHeight1) {
        this.mTextHeight1 = mTextHeight1;
    }

    public void setmTextHeight2(float mTextHeight2) {
        this.mTextHeight2 = mTextHeight2;
    }

    public void setBrokenX(float brokenX) {
        this.brokenX = brokenX;
    }

    public void setBrokenY(float brokenY) {
        this.brokenY = brokenY;
    }

    public void setStartAngel(float startAngel) {
        this.startAngel = startAngel;
    }

    public void setSweepAngel(float sweepAngel) {
        this.sweepAngel = sweepAngel;
    }

    public void setX(float x){
        this.x =x;
    }

    public void setY(float y){
        this.y =y;
    }
}
