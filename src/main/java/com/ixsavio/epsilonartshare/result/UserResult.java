/*
 * Carries a user's account data: identity and contact details, a password field and token, role,
 * region and address, state flags, holdings, front and back image names and URLs, bank details and
 * a wallet value. Gson's @SerializedName fixes the JSON keys of the first block of fields. The
 * bank fields, updateReferralCode, wallet and registrationId carry no annotation and follow the
 * field naming policy of the Gson instance, which by default is the field name. Every field has
 * one getter and one setter, and toString prints them all.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户实体类
 */
public class UserResult implements Serializable {
    /**
     * Each annotation repeats its own field's name, so under Gson's default policy it changes
     * nothing, but it keeps the JSON key fixed if the field is renamed or another naming policy is
     * configured.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("userName")
    private String userName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("pwd")
    private String pwd;
    /**
     * Kept as a String, so parsing or formatting the date is left to callers.
     */
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("languages")
    private int languages;
    @SerializedName("alias")
    private String alias;
    @SerializedName("token")
    private String token;
    /**
     * Nothing in this class ties referralCode to the updateReferralCode flag, which changes only
     * through setUpdateReferralCode.
     */
    @SerializedName("referralCode")
    private String referralCode;
    @SerializedName("roleId")
    private int roleId;
    @SerializedName("roleName")
    private String roleName;
    @SerializedName("head")
    private String head;//头像
    @SerializedName("traderCode")
    private String traderCode;
    @SerializedName("region")
    private String region;
    @SerializedName("state")
    private int state;
    @SerializedName("address")
    private String address;
    @SerializedName("reallocation")
    private int reallocation;
    @SerializedName("reallTimes")
    private int reallTimes;
    @SerializedName("num")
    private String num;
    @SerializedName("emailState")
    private int emailState;
    /**
     * emailState, userType, state and roleId are bare ints, and this class defines no named
     * constants or checks for their values.
     */
    @SerializedName("userType")
    private int userType;
    @SerializedName("holdShares")
    private long holdShares;
    @SerializedName("stripeId")
    private String stripeId;
    @SerializedName("imagePositive")
    private String imagePositive;//正面图片
    @SerializedName("imagePositiveUrl")
    private String imagePositiveUrl;
    @SerializedName("imageNegative")
    private String imageNegative;//反面图片
    @SerializedName("imageNegativeUrl")
    private String imageNegativeUrl;
    private String bankLocalhost;
    /**
     * The bank fields are plain strings with no format check, and their setters store whatever is
     * passed, including null.
     */
    private String bankName;
    private String bankAddress;
    private String bankSwift;
    private String bankFedwlre;
    private String bankAccount;
    private String bankBeneficlary;
    /**
     * Read through isUpdateReferralCode, following the JavaBeans is-prefix for booleans, and false
     * until set.
     */
    private boolean updateReferralCode;
    /**
     * Boxed Long, unlike the primitive holdShares, so an absent wallet stays null instead of 0,
     * and callers that unbox getWallet must check for null first.
     */
    private Long wallet;


    /**
     * Like every field here, its type is String, a primitive or Long, all of which Java
     * serialization can write, so serializing a UserResult needs no extra handling.
     */
    private String registrationId;

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankBeneficlary() {
        return bankBeneficlary;
    }

    public String getBankFedwlre() {
        return bankFedwlre;
    }

    public String getBankLocalhost() {
        return bankLocalhost;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankSwift() {
        return bankSwift;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailState() {
        return emailState;
    }

    public String getHead() {
        return head;
    }

    public long getHoldShares() {
        return holdShares;
    }

    public int getId() {
        return id;
    }

    public String getImageNegative() {
        return imageNegative;
    }

    public String getImageNegativeUrl() {
        return imageNegativeUrl;
    }

    public String getImagePositive() {
        return imagePositive;
    }

    /**
     * imagePositive and imagePositiveUrl, like the negative pair, are set independently, and
     * nothing here derives one from the other.
     */
    public String getImagePositiveUrl() {
        return imagePositiveUrl;
    }

    public int getLanguages() {
        return languages;
    }

    public String getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public int getReallTimes() {
        return reallTimes;
    }

    public int getReallocation() {
        return reallocation;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * roleId and roleName are stored separately, so nothing in this class keeps them consistent.
     */
    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getState() {
        return state;
    }

    public String getStripeId() {
        return stripeId;
    }

    public String getToken() {
        return token;
    }

    public String getTraderCode() {
        return traderCode;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public Long getWallet() {
        return wallet;
    }

    /**
     * Returns false when the flag was never set or the JSON omitted it.
     */
    public boolean isUpdateReferralCode() {
        return updateReferralCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankBeneficlary(String bankBeneficlary) {
        this.bankBeneficlary = bankBeneficlary;
    }

    public void setBankFedwlre(String bankFedwlre) {
        this.bankFedwlre = bankFedwlre;
    }

    public void setBankLocalhost(String bankLocalhost) {
        this.bankLocalhost = bankLocalhost;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSwift(String bankSwift) {
        this.bankSwift = bankSwift;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailState(int emailState) {
        this.emailState = emailState;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHoldShares(long holdShares) {
        this.holdShares = holdShares;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageNegative(String imageNegative) {
        this.imageNegative = imageNegative;
    }

    public void setImageNegativeUrl(String imageNegativeUrl) {
        this.imageNegativeUrl = imageNegativeUrl;
    }

    public void setImagePositive(String imagePositive) {
        this.imagePositive = imagePositive;
    }

    public void setImagePositiveUrl(String imagePositiveUrl) {
        this.imagePositiveUrl = imagePositiveUrl;
    }

    /**
     * Here languages is a primitive int, unlike the Integer languages in the scholars and store
     * results, so it can never be null.
     */
    public void setLanguages(int languages) {
        this.languages = languages;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setReallTimes(int reallTimes) {
        this.reallTimes = reallTimes;
    }

    public void setReallocation(int reallocation) {
        this.reallocation = reallocation;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStripeId(String stripeId) {
        this.stripeId = stripeId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTraderCode(String traderCode) {
        this.traderCode = traderCode;
    }

    public void setUpdateReferralCode(boolean updateReferralCode) {
        this.updateReferralCode = updateReferralCode;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Accepts null, which getWallet then returns unchanged.
     */
    public void setWallet(Long wallet) {
        this.wallet = wallet;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with String values single-quoted, nulls printed
        // as null and primitives at their defaults, so a fresh instance begins UserResult{id=0,
        // userName='null'.
        return "UserResult{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", pwd='" + pwd + '\'' +
                ", createDate='" + createDate + '\'' +
                ", languages=" + languages +
                ", alias='" + alias + '\'' +
                ", token='" + token + '\'' +
                ", referralCode='" + referralCode + '\'' +
                ", roleId=" + roleId +
                ", roleName='" + roleName + '\'' +
                ", head='" + head + '\'' +
                ", traderCode='" + traderCode + '\'' +
                ", region='" + region + '\'' +
                ", state=" + state +
                ", address='" + address + '\'' +
                ", reallocation=" + reallocation +
                ", reallTimes=" + reallTimes +
                ", num='" + num + '\'' +
                ", emailState=" + emailState +
                ", userType=" + userType +
                ", holdShares=" + holdShares +
                ", stripeId='" + stripeId + '\'' +
                ", imagePositive='" + imagePositive + '\'' +
                ", imagePositiveUrl='" + imagePositiveUrl + '\'' +
                ", imageNegative='" + imageNegative + '\'' +
                ", imageNegativeUrl='" + imageNegativeUrl + '\'' +
                ", bankLocalhost='" + bankLocalhost + '\'' +
                ", bankName='" + bankName + '\'' +
                ", bankAddress='" + bankAddress + '\'' +
                ", bankSwift='" + bankSwift + '\'' +
                ", bankFedwlre='" + bankFedwlre + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", bankBeneficlary='" + bankBeneficlary + '\'' +
                ", updateReferralCode=" + updateReferralCode +
                ", wallet=" + wallet +
                ", registrationId='" + registrationId + '\'' +
                '}';
    }
}
