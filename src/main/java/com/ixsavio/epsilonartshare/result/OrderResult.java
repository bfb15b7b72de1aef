/*
 * Holds one order's artwork, pricing and payment-step fields; they are set and read through plain
 * accessors and dumped line by line by toString. The class carries no mapping annotations, so any
 * translation of field names is left to whatever fills or reads it. Implementing Serializable
 * allows instances to travel through Java serialization. id, artworkId and artType are boxed and
 * read null until set, while every other number is a primitive that starts at 0. The time and
 * life-span fields are plain strings with no parsing.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class OrderResult implements Serializable {

    /**
     * Boxed, so it is null until setId runs; a caller that unboxes getId() before then throws
     * NullPointerException.
     */
    private Integer id;
    private Integer artworkId;
    private String orderNum;
    private String imgUrl;
    private String limitImgUrl;
    private String name;
    private String artistName;
    private String referenceNo;
    /**
     * The amount fields are longs that default to 0, so an unset value cannot be told apart from a
     * real zero.
     */
    private long total;
    private long price;
    private long offerPrice;
    private long unitPrice;
    /**
     * An int, so unlike total its range stops at 2147483647.
     */
    private int remaining;
    private String orderTime;
    /**
     * The time strings are stored exactly as given; no format is enforced.
     */
    private String costTime;
    private String birthDeath;
    private int state;
    /**
     * Deposit and balance each come with a matching fee field and state field. The setters store
     * each field on its own, with no link between amount, fee and state.
     */
    private long deposit;
    private long balance;
    private long depositFee;
    private long balanceFee;
    /**
     * Stored as long, unlike the int state field above; values are copied exactly as given.
     */
    private long depositState;
    private long balanceState;
    private long minPrice;
    /**
     * Boxed like id, so it reads null until setArtType is called.
     */
    private Integer artType;

    public Integer getArtType() {
        return artType;
    }

    public String getArtistName() {
        return artistName;
    }

    public Integer getArtworkId() {
        return artworkId;
    }

    public long getBalance() {
        return balance;
    }

    public long getBalanceFee() {
        return balanceFee;
    }

    public long getBalanceState() {
        return balanceState;
    }

    public String getBirthDeath() {
        return birthDeath;
    }

    public String getCostTime() {
        return costTime;
    }

    public long getDeposit() {
        return deposit;
    }

    public long getDepositFee() {
        return depositFee;
    }

    public long getDepositState() {
        return depositState;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLimitImgUrl() {
        return limitImgUrl;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public long getOfferPrice() {
        return offerPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public long getPrice() {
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

    public long getTotal() {
        return total;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public void setArtType(Integer artType) {
        this.artType = artType;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setBalanceFee(long balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setBalanceState(long balanceState) {
        this.balanceState = balanceState;
    }

    public void setBirthDeath(String birthDeath) {
        this.birthDeath = birthDeath;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public void setDepositFee(long depositFee) {
        this.depositFee = depositFee;
    }

    public void setDepositState(long depositState) {
        this.depositState = depositState;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLimitImgUrl(String limitImgUrl) {
        this.limitImgUrl = limitImgUrl;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferPrice(long offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(long price) {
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

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Prints all fields one per line in declaration order, quoting the strings; the boxed
        // fields print null when unset.
        return "OrderResult{" +
                "id=" + id +
                "\n artworkId=" + artworkId +
                "\n orderNum='" + orderNum + '\'' +
                "\n imgUrl='" + imgUrl + '\'' +
                "\n limitImgUrl='" + limitImgUrl + '\'' +
                "\n name='" + name + '\'' +
                "\n artistName='" + artistName + '\'' +
                "\n referenceNo='" + referenceNo + '\'' +
                "\n total=" + total +
                "\n price=" + price +
                "\n offerPrice=" + offerPrice +
                "\n unitPrice=" + unitPrice +
                "\n remaining=" + remaining +
                "\n orderTime='" + orderTime + '\'' +
                "\n costTime='" + costTime + '\'' +
                "\n birthDeath='" + birthDeath + '\'' +
                "\n state=" + state +
                "\n deposit=" + deposit +
                "\n balance=" + balance +
                "\n depositFee=" + depositFee +
                "\n balanceFee=" + balanceFee +
                "\n depositState=" + depositState +
                "\n balanceState=" + balanceState +
                "\n minPrice=" + minPrice +
                "\n artType=" + artType +
                '}';
    }
}
