/*
 * Holds the display data of one entry, namely file link, price, title, description, content,
 * publish time, search tag, cover, subtitle, type, collect flag, duration, language, position and
 * tag. Only isCollect, languages, position and tag have setters, and the rest are read through
 * getters alone.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class StoreResult implements Serializable {

    private String id;
    private String storyUrl;
    /**
     * price is a primitive long here, so an unset price reads as 0 rather than null.
     */
    private long price;
    private String storyTitle;
    private String storyDepict;
    private String storyContent;
    private String pushTime;
    private String searchKey;
    private String coverUrl;
    private String subtitle;
    private Integer urlType;
    /**
     * Primitive int, so getIsCollect boxes it into an Integer that is never null and reads 0
     * before any set.
     */
    private int isCollect;
    private Integer duration;
    private Integer languages;
    private int position;
    private int tag;

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public Integer getLanguages() {
        return languages;
    }

    public int getPosition() {
        return position;
    }

    public long getPrice() {
        return price;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getStoryContent() {
        return storyContent;
    }

    public String getStoryDepict() {
        return storyDepict;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public String getStoryUrl() {
        return storyUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTag() {
        return tag;
    }

    public Integer getUrlType() {
        return urlType;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Takes an int and boxes it into the Integer field, so languages is null only until the first
     * call.
     */
    public void setLanguages(int languages) {
        this.languages = languages;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
