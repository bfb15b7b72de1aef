/*
 * Holds one order record with deposit and balance payment details in a plain Serializable bean,
 * where each field has its own getter and setter with no validation or derived values. Two state
 * getters turn null into an empty string. Every other reference getter can return null. toString
 * renders the raw field values.
 */
package com.ixsavio.epsilonartshare.result;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DepositPaidResult implements Serializable {

    private int id;
    private String orderNum;
    private String imgUrl;
    private String limitImgUrl;
    private String name;
    private String artistName;
    private String referenceNo;
    /**
     * Typed as Object, so its runtime type is whatever the setter was given; callers must check or
     * cast it before any arithmetic.
     */
    private Object total;
    private int price;
    /**
     * Like total, this is held as Object and no numeric type is enforced here.
     */
    private Object unitPrice;
    private int remaining;
    private String orderTime;
    private String costTime;
    private int state;
    /**
     * deposit and balance are long while the matching fee fields are int, so only these two can
     * hold values above Integer.MAX_VALUE (2147483647).
     */
    private long deposit;
    private long balance;
    private int depositFee;
    private int balanceFee;
    private String depositState;
    private String balanceState;
    private int artworkId;

    public String getArtistName() {
        return artistName;
    }

    public int getArtworkId() {
        return artworkId;
    }

    public long getBalance() {
        return balance;
    }

    public int getBalanceFee() {
        return balanceFee;
    }

    /**
     * Returns an empty string instead of null, so callers can call equals or isEmpty on the result
     * without a null check; getDepositState does the same for its field.
     */
    public String getBalanceState() {
        return balanceState == null ? "" : balanceState;
    }

    public String getCostTime() {
        return costTime;
    }

    public long getDeposit() {
        return deposit;
    }

    public int getDepositFee() {
        return depositFee;
    }

    public String getDepositState() {
        return depositState == null ? "" : depositState;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLimitImgUrl() {
        return limitImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getPrice() {
        return price;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getState() {
        return state;
    }

    public Object getTotal() {
        return total;
    }

    public Object getUnitPrice() {
        return unitPrice;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(int artworkId) {
        this.artworkId = artworkId;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setBalanceFee(int balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setBalanceState(String balanceState) {
        this.balanceState = balanceState;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public void setDepositFee(int depositFee) {
        this.depositFee = depositFee;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLimitImgUrl(String limitImgUrl) {
        this.limitImgUrl = limitImgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public void setUnitPrice(Object unitPrice) {
        this.unitPrice = unitPrice;
    }

    @NonNull
    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a null depositState or
        // balanceState prints as null here although the getters return an empty string; Object
        // fields such as total print through their own toString.
        return "DepositPaidResult{" +
                "id=" + id +
                ", orderNum='" + orderNum + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", limitImgUrl='" + limitImgUrl + '\'' +
                ", name='" + name + '\'' +
                ", artistName='" + artistName + '\'' +
                ", referenceNo='" + referenceNo + '\'' +
                ", total=" + total +
                ", price=" + price +
                ", unitPrice=" + unitPrice +
                ", remaining=" + remaining +
                ", orderTime='" + orderTime + '\'' +
                ", costTime='" + costTime + '\'' +
                ", state=" + state +
                ", deposit=" + deposit +
                ", balance=" + balance +
                ", depositFee=" + depositFee +
                ", balanceFee=" + balanceFee +
                ", depositState=" + depositState +
                ", balanceState=" + balanceState +
                '}';
    }
}
