/*
 * Holds one item's text fields (id, name, content, time, image URL, and address and depict, each
 * of those two with a detail variant) as a Serializable bean. Each getter returns its field and
 * each setter overwrites it. Nothing is validated, copied or derived.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

/**
 * Every field, even id and learnTime, is a String. Numbers and times therefore stay in whatever
 * format they were set in, and any parsing is left to callers.
 */
public class LearnAboutResult implements Serializable {

    private String address;
    private String addressDetail;
    private String depict;
    private String depictDetail;
    private String id;
    private String imgUrl;
    private String learnContent;
    private String learnName;
    private String learnTime;

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getDepict() {
        return depict;
    }

    public String getDepictDetail() {
        return depictDetail;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLearnContent() {
        return learnContent;
    }

    public String getLearnName() {
        return learnName;
    }

    public String getLearnTime() {
        return learnTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public void setDepictDetail(String depictDetail) {
        this.depictDetail = depictDetail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLearnContent(String learnContent) {
        this.learnContent = learnContent;
    }

    public void setLearnName(String learnName) {
        this.learnName = learnName;
    }

    public void setLearnTime(String learnTime) {
        this.learnTime = learnTime;
    }

}
