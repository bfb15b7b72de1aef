/*
 * Carries one artwork row for a list as a mutable serializable bean. It holds image links, size
 * text, artist and type labels, share and price figures, a like flag and the owning user. Fields
 * are read and written only through plain getters and setters, with no validation and no values
 * derived from other fields, so whatever a caller stores comes back unchanged. Boxed Integer
 * fields stay null until set, while the long price fields start at 0. Readers must null-check the
 * boxed fields, but cannot tell an unset price from a zero one. toString puts each field on its
 * own line for logging.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class ArtWorkListResult implements Serializable {
    /**
     * Boxed, so an entry built without an id carries null, not 0, and getId returns it as is.
     */
    private Integer id ;
    private String imgUrl ;
    private String limitImgUrl ;
    /**
     * Width and height are kept as text, so units and number format come from whoever sets them
     * and no arithmetic happens here.
     */
    private String width ;
    private String height ;
    private String name ;

    private String artistName ;
    private String birthDeath ;
    private String typeName ;
    private Integer type ;

    private String sourceName ;
    private Integer total ;
    /**
     * sizeCm and sizeIn are independent strings; setting one never updates the other, so both need
     * setting when a size changes.
     */
    private String sizeCm ;
    private String sizeIn ;
    private String referenceNo ;


    /**
     * The price fields are primitive longs starting at 0, so an unloaded price and a real zero
     * price look the same to readers.
     */
    private long costPrice;
    private long sellingPrice;
    private long currentPrice;
    /**
     * Boxed here but a long in the details result, so handing this value to that class's
     * setMyShares unboxes it, and a null throws NullPointerException.
     */
    private Integer myShares;             //我的份数
    /**
     * The income fields and addPrice are boxed Integers, capped at 2,147,483,647 and nullable,
     * unlike the long prices above.
     */
    private Integer incomeB;
    private Integer incomeA;
    private Integer incomeC;
    private Integer addPrice;
    private Integer incomeSold ;


    /**
     * Held as text set by the caller; nothing in this class computes or refreshes the remaining
     * time.
     */
    private String countdown ;

    private Integer likeQuantity ;
    /**
     * Boxed and nullable, and nothing checks it against total or myShares.
     */
    private Integer holdShares ; //持有数量
    /**
     * An Integer flag rather than a boolean, so any value, including null, passes through
     * unchanged; its meaning is fixed by the code that writes it.
     */
    private Integer isLike ;
    private Integer userId ;
    private Integer state ;
    private String userName ;


    /**
     * price is the one field toString leaves out, so logged rows never show it.
     */
    private long price ;

    public Integer getAddPrice() {
        return addPrice;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getBirthDeath() {
        return birthDeath;
    }

    public long getCostPrice() {
        return costPrice;
    }


    public String getCountdown() {
        return countdown;
    }

    public long getCurrentPrice() {
        return currentPrice;
    }

    public String getHeight() {
        return height;
    }

    public Integer getHoldShares() {
        return holdShares;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIncomeA() {
        return incomeA;
    }

    public Integer getIncomeB() {
        return incomeB;
    }

    public Integer getIncomeC() {
        return incomeC;
    }

    public Integer getIncomeSold() {
        return incomeSold;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public Integer getLikeQuantity() {
        return likeQuantity;
    }

    public String getLimitImgUrl() {
        return limitImgUrl;
    }

    public Integer getMyShares() {
        return myShares;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public long getSellingPrice() {
        return sellingPrice;
    }

    public String getSizeCm() {
        return sizeCm;
    }

    public String getSizeIn() {
        return sizeIn;
    }

    public String getSourceName() {
        return sourceName;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTotal() {
        return total;
    }

    public Integer getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWidth() {
        return width;
    }

    public void setAddPrice(Integer addPrice) {
        this.addPrice = addPrice;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setBirthDeath(String birthDeath) {
        this.birthDeath = birthDeath;
    }

    /**
     * Stores any long, including a negative one; costPrice, sellingPrice, currentPrice and price
     * are never derived from one another here.
     */
    public void setCostPrice(long costPrice) {
        this.costPrice = costPrice;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public void setCurrentPrice(long currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHoldShares(Integer holdShares) {
        this.holdShares = holdShares;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIncomeA(Integer incomeA) {
        this.incomeA = incomeA;
    }

    public void setIncomeB(Integer incomeB) {
        this.incomeB = incomeB;
    }

    public void setIncomeC(Integer incomeC) {
        this.incomeC = incomeC;
    }

    public void setIncomeSold(Integer incomeSold) {
        this.incomeSold = incomeSold;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public void setLikeQuantity(Integer likeQuantity) {
        this.likeQuantity = likeQuantity;
    }

    public void setLimitImgUrl(String limitImgUrl) {
        this.limitImgUrl = limitImgUrl;
    }

    /**
     * Null is stored and returned as is, with no default, unlike some getters in the details
     * result.
     */
    public void setMyShares(Integer myShares) {
        this.myShares = myShares;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setSellingPrice(long sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSizeCm(String sizeCm) {
        this.sizeCm = sizeCm;
    }

    public void setSizeIn(String sizeIn) {
        this.sizeIn = sizeIn;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * total is not checked against holdShares or myShares, so holdings above it are accepted.
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidth(String width) {
        this.width = width;
    }


    /**
     * Puts each field after a newline and wraps String values in single quotes, so a null String
     * and the text null both print as 'null'.
     */
    @Override
    public String toString() {
        return "ArtWorkListResult{" +
                "id=" + id +
                "\n imgUrl='" + imgUrl + '\'' +
                "\n limitImgUrl='" + limitImgUrl + '\'' +
                "\n width='" + width + '\'' +
                "\n height='" + height + '\'' +
                "\n name='" + name + '\'' +
                "\n artistName='" + artistName + '\'' +
                "\n birthDeath='" + birthDeath + '\'' +
                "\n typeName='" + typeName + '\'' +
                "\n type=" + type +
                "\n sourceName='" + sourceName + '\'' +
                "\n total=" + total +
                "\n sizeCm='" + sizeCm + '\'' +
                "\n sizeIn='" + sizeIn + '\'' +
                "\n referenceNo='" + referenceNo + '\'' +
                "\n countdown='" + countdown + '\'' +
                "\n likeQuantity=" + likeQuantity +
                "\n holdShares=" + holdShares +
                "\n isLike=" + isLike +
                "\n userId=" + userId +
                "\n state=" + state +
                "\n userName='" + userName + '\'' +
                "\n incomeA=" + incomeA +
                "\n incomeB=" + incomeB +
                "\n incomeC=" + incomeC +
                "\n addPrice=" + addPrice +
                "\n incomeSold=" + incomeSold +
                "\n myShares=" + myShares +
                "\n costPrice=" + costPrice +
                "\n sellingPrice=" + sellingPrice +
                "\n currentPrice=" + currentPrice +
                '}';
    }
}
