/*
 * Holds one revenue record: amounts stored as longs, ids of mixed int and long widths, two type
 * codes, a message and a time string, with plain accessors and a multi-line toString. The only
 * accessor with logic is getMsg, which turns a null message into an empty string so callers can
 * use it without a null check. Implementing Serializable lets instances pass through Java
 * serialization.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class RevenueConversionResult implements Serializable {
    /**
     * id and incomeId are longs while orderId and userId are ints, so moving a long id into one of
     * the int fields needs a narrowing cast.
     */
    private long id;
    private long total;
    private int type;
    private int detailType;
    private int orderId;
    private long incomeId;
    private int userId;
    private long finalIncome;
    private String msg;
    private long remain;
    private String times;

    public int getDetailType() {
        return detailType;
    }

    public long getFinalIncome() {
        return finalIncome;
    }

    public long getId() {
        return id;
    }

    public long getIncomeId() {
        return incomeId;
    }

    public String getMsg() {
        // Returns an empty string when msg is null, for example after construction with no setMsg
        // call. Any non-null message, even a blank one, is returned unchanged.
        return msg == null ? "" : msg;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getRemain() {
        return remain;
    }

    public String getTimes() {
        return times;
    }

    public long getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setFinalIncome(long finalIncome) {
        this.finalIncome = finalIncome;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIncomeId(long incomeId) {
        this.incomeId = incomeId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the raw msg field rather than getMsg(), so an unset message shows as null here
        // even though getMsg() yields an empty string. times is printed before finalIncome, which
        // differs from the order the fields are declared in.
        return "RevenueConversionResult{" +
                "id=" + id +
                "\n total=" + total +
                "\n type=" + type +
                "\n detailType=" + detailType +
                "\n orderId=" + orderId +
                "\n incomeId=" + incomeId +
                "\n userId=" + userId +
                "\n times='" + times + '\'' +
                "\n finalIncome=" + finalIncome +
                "\n msg='" + msg + '\'' +
                "\n remain=" + remain +
                '}';
    }
}
