/*
 * Maps one purchase order from JSON through Gson. The object carries the order itself, the deposit
 * and balance payment details (amount, fee, state, type, card, number, times, approver) and the
 * buyer's account fields. Each field has an explicit @SerializedName equal to its own name, so the
 * JSON key stays fixed even if the Java field is renamed. Getters and setters pass values through
 * with no checks, toString dumps every field, and the class implements Serializable so an instance
 * can also go through Java serialization.
 */
package com.ixsavio.epsilonartshare.result;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson reads and writes these fields reflectively, not through the getters and setters, so logic
 * added to a setter does not run during parsing.
 */
public class BuyArtInfo implements Serializable {
    /**
     * balance is a long, but the deposit, both fees and offerPrice are int. Gson therefore rejects
     * a JSON number above 2147483647 for those fields with a parse exception, while balance
     * accepts it.
     */
    @SerializedName("balance")
    private long balance;
    /**
     * Primitive fields such as this approver id stay 0 when the JSON omits the key, so 0 cannot be
     * told apart from an absent value; String fields stay null instead.
     */
    @SerializedName("balanceApprover")
    private int balanceApprover;
    /**
     * The card, number and time fields of each payment are strings taken as-is; no date or number
     * parsing happens here.
     */
    @SerializedName("balanceCard")
    private String balanceCard;
    @SerializedName("balanceFee")
    private int balanceFee;
    @SerializedName("balanceNum")
    private String balanceNum;
    @SerializedName("balanceProcessingTime")
    private String balanceProcessingTime;
    /**
     * The state and type fields of both payments are bare int codes; no constant or enum in this
     * class gives their meaning.
     */
    @SerializedName("balanceState")
    private int balanceState;
    @SerializedName("balanceTime")
    private String balanceTime;
    @SerializedName("balanceType")
    private int balanceType;
    @SerializedName("deposit")
    private int deposit;
    @SerializedName("depositApprover")
    private int depositApprover;
    @SerializedName("depositCard")
    private String depositCard;
    @SerializedName("depositFee")
    private int depositFee;
    @SerializedName("depositNum")
    private String depositNum;
    @SerializedName("depositProcessingTime")
    private String depositProcessingTime;
    @SerializedName("depositState")
    private int depositState;
    @SerializedName("depositTime")
    private String depositTime;
    @SerializedName("depositType")
    private int depositType;
    @SerializedName("id")
    private int id;
    @SerializedName("orderNum")
    private String orderNum;
    /**
     * orderState is stored separately from depositState and balanceState, and nothing here derives
     * one from the others, so they can disagree.
     */
    @SerializedName("orderState")
    private int orderState;
    @SerializedName("orderTime")
    private String orderTime;
    @SerializedName("artworkId")
    private int artworkId;
    @SerializedName("artworkName")
    private String artworkName;
    /**
     * The user fields sit flat in this object rather than in a nested user object, so they map to
     * top-level JSON keys of the order.
     */
    @SerializedName("userName")
    private String userName;
    @SerializedName("userEmail")
    private String userEmail;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userPhone")
    private String userPhone;
    @SerializedName("userAlias")
    private String userAlias;
    /**
     * userLanguage is an int code, not a locale string.
     */
    @SerializedName("userLanguage")
    private int userLanguage;
    /**
     * offerPrice is an int here but a long in BalanceToBePaidResult, so copying that value into
     * this type needs a narrowing cast.
     */
    @SerializedName("offerPrice")
    private int offerPrice;

    public int getArtworkId() {
        return artworkId;
    }

    public String getArtworkName() {
        return artworkName;
    }

    public long getBalance() {
        return balance;
    }

    public int getBalanceApprover() {
        return balanceApprover;
    }

    public String getBalanceCard() {
        return balanceCard;
    }

    public int getBalanceFee() {
        return balanceFee;
    }

    public String getBalanceNum() {
        return balanceNum;
    }

    public String getBalanceProcessingTime() {
        return balanceProcessingTime;
    }

    public int getBalanceState() {
        return balanceState;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public int getDeposit() {
        return deposit;
    }

    public int getDepositApprover() {
        return depositApprover;
    }

    public String getDepositCard() {
        return depositCard;
    }

    public int getDepositFee() {
        return depositFee;
    }

    public String getDepositNum() {
        return depositNum;
    }

    public String getDepositProcessingTime() {
        return depositProcessingTime;
    }

    public int getDepositState() {
        return depositState;
    }

    public String getDepositTime() {
        return depositTime;
    }

    public int getDepositType() {
        return depositType;
    }

    public int getId() {
        return id;
    }

    public int getOfferPrice() {
        return offerPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserLanguage() {
        return userLanguage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setArtworkId(int artworkId) {
        this.artworkId = artworkId;
    }

    public void setArtworkName(String artworkName) {
        this.artworkName = artworkName;
    }

    /**
     * setBalance takes a long while setDeposit takes an int, matching the field types; passing a
     * long deposit needs an explicit cast, which keeps only the low 32 bits of values beyond the
     * int range.
     */
    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setBalanceApprover(int balanceApprover) {
        this.balanceApprover = balanceApprover;
    }

    public void setBalanceCard(String balanceCard) {
        this.balanceCard = balanceCard;
    }

    public void setBalanceFee(int balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setBalanceNum(String balanceNum) {
        this.balanceNum = balanceNum;
    }

    public void setBalanceProcessingTime(String balanceProcessingTime) {
        this.balanceProcessingTime = balanceProcessingTime;
    }

    public void setBalanceState(int balanceState) {
        this.balanceState = balanceState;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public void setDepositApprover(int depositApprover) {
        this.depositApprover = depositApprover;
    }

    public void setDepositCard(String depositCard) {
        this.depositCard = depositCard;
    }

    public void setDepositFee(int depositFee) {
        this.depositFee = depositFee;
    }

    public void setDepositNum(String depositNum) {
        this.depositNum = depositNum;
    }

    public void setDepositProcessingTime(String depositProcessingTime) {
        this.depositProcessingTime = depositProcessingTime;
    }

    public void setDepositState(int depositState) {
        this.depositState = depositState;
    }

    public void setDepositTime(String depositTime) {
        this.depositTime = depositTime;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOfferPrice(int offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLanguage(int userLanguage) {
        this.userLanguage = userLanguage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    @NonNull
    @Override
    public String toString() {
        // Fields print in an order different from their declaration. The card, number and time
        // strings print without quotes while names and contact strings are quoted, so a null card
        // reads depositCard=null but a null name reads userName='null'.
        return "BuyArtInfo{" +
                "id=" + id +
                ", orderNum='" + orderNum + '\'' +
                ", artworkId=" + artworkId +
                ", userId=" + userId +
                ", orderTime='" + orderTime + '\'' +
                ", orderState=" + orderState +
                ", offerPrice=" + offerPrice +
                ", deposit=" + deposit +
                ", depositFee=" + depositFee +
                ", depositState=" + depositState +
                ", depositType=" + depositType +
                ", depositCard=" + depositCard +
                ", depositNum=" + depositNum +
                ", depositTime=" + depositTime +
                ", balance=" + balance +
                ", balanceFee=" + balanceFee +
                ", balanceState=" + balanceState +
                ", balanceType=" + balanceType +
                ", balanceCard=" + balanceCard +
                ", balanceNum=" + balanceNum +
                ", balanceTime=" + balanceTime +
                ", depositApprover=" + depositApprover +
                ", depositProcessingTime=" + depositProcessingTime +
                ", balanceApprover=" + balanceApprover +
                ", balanceProcessingTime=" + balanceProcessingTime +
                ", artworkName='" + artworkName + '\'' +
                ", userName='" + userName + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userAlias='" + userAlias + '\'' +
                ", userLanguage=" + userLanguage +
                '}';
    }
}
