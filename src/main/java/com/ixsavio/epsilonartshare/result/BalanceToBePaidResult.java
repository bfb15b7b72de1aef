/*
 * Holds one record of an artwork purchase as a mutable bean: deposit and balance amounts, fees,
 * payment states, prices, names and display images, each field with a plain getter and setter and
 * no validation. Nothing is computed or cross-checked here: total, price, unitPrice and offerPrice
 * are stored independently, and the two time fields are raw strings. toString prints all 23
 * fields. Unlike the other result types in this package, it does not implement Serializable, so
 * Java serialization of an instance fails with NotSerializableException.
 */
package com.ixsavio.epsilonartshare.result;

public class BalanceToBePaidResult {
    /**
     * Most numeric fields are boxed Integer or Long, so they read back as null until set; a caller
     * that unboxes one, for example by assigning getTotal() to a long, throws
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
    private Long total;
    private Long price;
    private Long unitPrice;
    /**
     * remaining and state are primitive int, so unlike the boxed fields they can never be null and
     * are 0 until a setter runs.
     */
    private int remaining;
    /**
     * Order and cost times are plain strings; no format is parsed or enforced, so any text,
     * including null, is accepted.
     */
    private String orderTime;
    private String costTime;
    private int state;
    private Long deposit;
    private Long balance;
    private Long depositFee;
    private Long balanceFee;
    /**
     * depositState and balanceState are Long while the overall state is an int, so the three
     * cannot be compared or copied into one another without unboxing or conversion.
     */
    private Long depositState;
    private Long balanceState;
    private Long minPrice;
    /**
     * offerPrice is a primitive long defaulting to 0, whereas minPrice above is a nullable Long,
     * so code comparing the two must handle a null minPrice first.
     */
    private long offerPrice;

    public String getArtistName() {
        return artistName;
    }

    public Integer getArtworkId() {
        return artworkId;
    }

    public Long getBalance() {
        return balance;
    }

    public Long getBalanceFee() {
        return balanceFee;
    }

    public Long getBalanceState() {
        return balanceState;
    }

    public String getCostTime() {
        return costTime;
    }

    public Long getDeposit() {
        return deposit;
    }

    public Long getDepositFee() {
        return depositFee;
    }

    public Long getDepositState() {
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

    public Long getMinPrice() {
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

    public Long getPrice() {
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

    public Long getTotal() {
        return total;
    }

    public Long getUnitPrice() {
        return unitPrice;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setBalanceFee(Long balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setBalanceState(Long balanceState) {
        this.balanceState = balanceState;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setDeposit(Long deposit) {
        this.deposit = deposit;
    }

    public void setDepositFee(Long depositFee) {
        this.depositFee = depositFee;
    }

    public void setDepositState(Long depositState) {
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

    public void setMinPrice(Long minPrice) {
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

    public void setPrice(Long price) {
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

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setUnitPrice(Long unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not; a null string field prints
        // inside the quotes, so a null name shows as name='null', the same as the text "null".
        return "BalanceToBePaidResult{" +
                "id=" + id +
                ", artworkId=" + artworkId +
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
                ", minPrice=" + minPrice +
                ", offerPrice=" + offerPrice +
                '}';
    }
}
