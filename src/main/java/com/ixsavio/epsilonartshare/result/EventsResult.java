/*
 * Stores a Long id and eight String fields for an events entry in a Serializable bean. Each field
 * is read and written through a direct getter and setter, with no parsing, checks or defaults. Any
 * field may be null until it is set. toString quotes every string field and prints the id
 * unquoted.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class EventsResult implements Serializable {

    /**
     * Boxed Long, so it is null until set; unboxing the result of getId into a long would then
     * throw NullPointerException.
     */
    private Long id;
    private String imgUrl;
    /**
     * formDate and untilDate are kept as raw text; this class does no date parsing and no ordering
     * check.
     */
    private String formDate;
    private String untilDate;
    private String eventsAddress;
    private String eventsTitle;
    private String eventsDepict;
    private String eventsContent;
    private String eventsTime;

    public String getEventsAddress() {
        return eventsAddress;
    }

    public String getEventsContent() {
        return eventsContent;
    }

    public String getEventsDepict() {
        return eventsDepict;
    }

    public String getEventsTime() {
        return eventsTime;
    }

    public String getEventsTitle() {
        return eventsTitle;
    }

    public String getFormDate() {
        return formDate;
    }

    public Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUntilDate() {
        return untilDate;
    }

    public void setEventsAddress(String eventsAddress) {
        this.eventsAddress = eventsAddress;
    }

    public void setEventsContent(String eventsContent) {
        this.eventsContent = eventsContent;
    }

    public void setEventsDepict(String eventsDepict) {
        this.eventsDepict = eventsDepict;
    }

    public void setEventsTime(String eventsTime) {
        this.eventsTime = eventsTime;
    }

    public void setEventsTitle(String eventsTitle) {
        this.eventsTitle = eventsTitle;
    }

    public void setFormDate(String formDate) {
        this.formDate = formDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUntilDate(String untilDate) {
        this.untilDate = untilDate;
    }

    @Override
    public String toString() {
        // Concatenation turns null into the text null, so an unset string field appears as 'null'
        // inside its quotes and an unset id as null.
        return "EventsResult{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", formDate='" + formDate + '\'' +
                ", untilDate='" + untilDate + '\'' +
                ", eventsAddress='" + eventsAddress + '\'' +
                ", eventsTitle='" + eventsTitle + '\'' +
                ", eventsDepict='" + eventsDepict + '\'' +
                ", eventsContent='" + eventsContent + '\'' +
                ", eventsTime='" + eventsTime + '\'' +
                '}';
    }
}
