/*
 * Holds one deal record linking an artwork and a user, with a type code, total and unit price,
 * state, push time, reference number, artist details and image URLs. It is a serializable bean
 * whose getters and setters pass values through unchanged, with no derived or checked fields.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class DealResult implements Serializable {
    private Integer id;
    private Integer artworkId;
    private Integer userId;
    private Integer type;
    /**
     * total and unitPrice are primitive long, defaulting to 0 and never null. The ids, type and
     * state are boxed Integer and read back as null until set, and unboxing one of those while
     * null throws NullPointerException.
     */
    private long total;
    /**
     * unitPrice is kept independently of total; nothing here multiplies or checks the two against
     * each other.
     */
    private long unitPrice;
    private Integer state;
    /**
     * pushTime and birthDeath are plain strings with no parsing.
     */
    private String pushTime;
    private String referenceNo;
    private String artistName;
    private String birthDeath;
    private String imgUrl;
    private String limitImgUrl;

    public String getArtistName() {
        return artistName;
    }

    public Integer getArtworkId() {
        return artworkId;
    }

    public String getBirthDeath() {
        return birthDeath;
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

    public String getPushTime() {
        return pushTime;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public Integer getState() {
        return state;
    }

    public long getTotal() {
        return total;
    }

    public Integer getType() {
        return type;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }

    public void setBirthDeath(String birthDeath) {
        this.birthDeath = birthDeath;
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

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnitPrice(long unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
