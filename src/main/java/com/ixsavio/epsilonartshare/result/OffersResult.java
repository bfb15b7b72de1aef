/*
 * Carries one offer record as mapped by Gson. Each @SerializedName key equals its field name,
 * which keeps the JSON key fixed even if a Java field is later renamed. Values are read and
 * written through plain getters and setters, and toString dumps every field on its own line.
 * Because the class has the implicit no-argument constructor, JSON keys that are absent leave Java
 * defaults behind: 0 for the numeric primitives and null for the Strings and for total.
 * Implementing Serializable lets a whole instance be passed wherever Java serialization is used.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OffersResult implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("artworkId")
    private int artworkId;
    @SerializedName("referenceNo")
    private String referenceNo;
    @SerializedName("artistName")
    private String artistName;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("limitImgUrl")
    private String limitImgUrl;
    @SerializedName("userId")
    private int userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("alias")
    private String alias;
    /**
     * The only boxed number in the class. A missing or null total key leaves it null, so
     * getTotal() can return null and a caller that unboxes it must check first.
     */
    @SerializedName("total")
    private Integer total;
    /**
     * Held as a whole long. Gson fails to read a JSON number with a fractional part, such as 12.5,
     * into this field, so amounts must arrive as integers.
     */
    @SerializedName("unitPrice")
    private long unitPrice;
    /**
     * Plain int codes. An absent key reads as 0, which cannot be told apart from an explicit 0 in
     * the JSON.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("state")
    private int state;
    /**
     * Kept as the raw string from JSON; no date parsing or validation happens here.
     */
    @SerializedName("pushTime")
    private String pushTime;
    @SerializedName("userEmail")
    private String userEmail;
    /**
     * A primitive int, so a missing userLanguage key becomes 0 rather than null.
     */
    @SerializedName("userLanguage")
    private int userLanguage;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private long price;
    @SerializedName("sizeCm")
    private String sizeCm;
    @SerializedName("sizeIn")
    private String sizeIn;
    @SerializedName("typeName")
    private String typeName;
    /**
     * Defaults to 0 when the key is absent, like the other primitive numbers.
     */
    @SerializedName("myShare")
    private long myShare;

    public String getAlias() {
        return alias;
    }

    public String getArtistName() {
        return artistName;
    }

    public int getArtworkId() {
        return artworkId;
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

    public long getMyShare() {
        return myShare;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getSizeCm() {
        return sizeCm;
    }

    public String getSizeIn() {
        return sizeIn;
    }

    public int getState() {
        return state;
    }

    public Integer getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getUnitPrice() {
        return unitPrice;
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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(int artworkId) {
        this.artworkId = artworkId;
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

    public void setMyShare(long myShare) {
        this.myShare = myShare;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setSizeCm(String sizeCm) {
        this.sizeCm = sizeCm;
    }

    public void setSizeIn(String sizeIn) {
        this.sizeIn = sizeIn;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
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

    @Override
    public String toString() {
        // Lists every field on its own line. String fields are quoted, and null references print
        // as null, so a missing imgUrl shows as 'null'.
        return "OffersResult{" +
                "id=" + id +
                "\n artworkId=" + artworkId +
                "\n referenceNo='" + referenceNo + '\'' +
                "\n artistName='" + artistName + '\'' +
                "\n imgUrl='" + imgUrl + '\'' +
                "\n limitImgUrl='" + limitImgUrl + '\'' +
                "\n userId=" + userId +
                "\n userName='" + userName + '\'' +
                "\n alias='" + alias + '\'' +
                "\n total=" + total +
                "\n unitPrice=" + unitPrice +
                "\n type=" + type +
                "\n state=" + state +
                "\n pushTime='" + pushTime + '\'' +
                "\n userEmail='" + userEmail + '\'' +
                "\n userLanguage=" + userLanguage +
                "\n name='" + name + '\'' +
                "\n price=" + price +
                "\n sizeCm='" + sizeCm + '\'' +
                "\n sizeIn='" + sizeIn + '\'' +
                "\n typeName='" + typeName + '\'' +
                "\n myShare=" + myShare +
                '}';
    }
}
