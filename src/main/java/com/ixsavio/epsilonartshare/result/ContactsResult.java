/*
 * Holds one contact entry as a serializable bean: a name, address, content, description, business
 * scope and image URL, keyed by a string id. Its getters and setters perform no checks.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class ContactsResult implements Serializable {
    private String businessScope;
    private String contactAddress;
    private String contactContent;
    private String contactDepict;
    private String contactName;
    /**
     * id is a String, not a number, so comparisons must use equals rather than ==. Like every
     * field here, it is null until set, and getters return whatever was last stored, including
     * null or empty text.
     */
    private String id;
    private String imgUrl;

    public String getBusinessScope() {
        return businessScope;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactContent() {
        return contactContent;
    }

    public String getContactDepict() {
        return contactDepict;
    }

    public String getContactName() {
        return contactName;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactContent(String contactContent) {
        this.contactContent = contactContent;
    }

    public void setContactDepict(String contactDepict) {
        this.contactDepict = contactDepict;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
