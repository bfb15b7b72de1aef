/*
 * Pairs a count with a date string, both given to the constructor and changeable later through
 * setters.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class TotalUserResult implements Serializable {

    private Long nums;
    private String dates;

    public TotalUserResult(Long nums, String dates) {
        this.nums = nums;
        this.dates = dates;
    }

    public String getDates() {
        return dates;
    }

    public Long getNums() {
        return nums;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setNums(Long nums) {
        this.nums = nums;
    }

    @Override
    public String toString() {
        // The "\n" puts dates on its own line, so nums 12 with a null dates prints
        // TotalUserResult{nums=12, then a line break, then dates='null'}.
        return "TotalUserResult{" +
                "nums=" + nums + "\n" +
                " dates='" + dates + '\'' +
                '}';
    }
}
