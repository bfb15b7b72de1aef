/*
 * Carries a set of boxed totals, fees, pending amounts and a wallet value for a userId, mapped
 * from JSON through Gson key annotations. Every getter returns its field unchanged, so it may be
 * null, except getWallet, which turns null into zero. Unlike most types in this package, the class
 * does not implement Serializable.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

public class FinanceInfoResult {

    /**
     * All fields are boxed, so a key absent from the JSON leaves null rather than zero; unboxing
     * such a getter result into a primitive throws NullPointerException.
     */
    @SerializedName("handFee")
    private Long handFee;

    @SerializedName("income")
    private Long income;

    @SerializedName("reallTimes")
    private Integer reallTimes;

    @SerializedName("total")
    private Long total;

    @SerializedName("userId")
    private Integer userId;

    @SerializedName("waitPayBalance")
    private Long waitPayBalance;
    private Long wallet;

    @SerializedName("waitPayDeppsit")
    private Long waitPayDeppsit;

    @SerializedName("waitPayShares")
    private Long waitPayShares;

    public Long getHandFee() {
        return handFee;
    }

    public Long getIncome() {
        return income;
    }

    public Integer getReallTimes() {
        return reallTimes;
    }

    public Long getTotal() {
        return total;
    }

    public Integer getUserId() {
        return userId;
    }

    public Long getWaitPayBalance() {
        return waitPayBalance;
    }

    public Long getWaitPayDeppsit() {
        return waitPayDeppsit;
    }

    public Long getWaitPayShares() {
        return waitPayShares;
    }

    public Long getWallet() {
        // The conditional mixes an int literal with a Long, so Java unboxes wallet to long and
        // boxes the result again. A null wallet yields 0L, and a wallet of 1500 stays 1500.
        return wallet == null ? 0 : wallet;
    }

    public void setHandFee(Long handFee) {
        this.handFee = handFee;
    }

    public void setIncome(Long income) {
        this.income = income;
    }

    public void setReallTimes(Integer reallTimes) {
        this.reallTimes = reallTimes;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWaitPayBalance(Long waitPayBalance) {
        this.waitPayBalance = waitPayBalance;
    }

    public void setWaitPayDeppsit(Long waitPayDeppsit) {
        this.waitPayDeppsit = waitPayDeppsit;
    }

    public void setWaitPayShares(Long waitPayShares) {
        this.waitPayShares = waitPayShares;
    }

    public void setWallet(Long wallet) {
        this.wallet = wallet;
    }

    @Override
    public String toString() {
        // Prints the raw wallet field, so a null wallet shows as null here even though getWallet
        // reports 0; newlines separate the entries.
        return "FinanceInfoResult{" +
                "userId=" + userId +
                "\n total=" + total +
                "\n income=" + income +
                "\n waitPayShares=" + waitPayShares +
                "\n waitPayDeppsit=" + waitPayDeppsit +
                "\n waitPayBalance=" + waitPayBalance +
                "\n handFee=" + handFee +
                "\n reallTimes=" + reallTimes +
                "\n wallet=" + wallet +
                '}';
    }
}
