/*
 * Pairs a count with a date string in a serializable value object whose toString prints both
 * fields.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class AboutNum implements Serializable {

    /**
     * Primitive int, so a count that was never set reads as 0, unlike the nullable date string.
     */
    private int nums;
    private String dates;

    public String getDates() {
        return dates;
    }

    public int getNums() {
        return nums;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    @Override
    public String toString() {
        return "AboutNum{" +
                "nums=" + nums +
                ", dates='" + dates + '\'' +
                '}';
    }
}
