/*
 * Holds the display data of one entry, namely price, file and cover links, title, description,
 * content, publish time, search tag, subtitle, type, collect flag, duration and language, plus two
 * ints, tag and position. Only isCollect, languages, position and tag have setters, so code
 * working with an instance through this class can change just those four and can only read the
 * rest.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class ScholarsResult implements Serializable {
    private String id;
    /**
     * Boxed Long, so getPrice may return null, and unboxing that result into a long throws
     * NullPointerException.
     */
    private Long price;//价格
    private String scholarsUrl;//文件
    private String scholarsTitle;//标题
    private String scholarsDepict;
    private String scholarsContent;//内容
    private String pushTime;//时间
    private String searchKey;//搜索标签
    private String coverUrl;//封面
    private String subtitle;//子标题
    /**
     * urlType, isCollect, duration and languages are boxed Integers that start as null, unlike tag
     * and position, which are primitive ints that start at 0.
     */
    private Integer urlType;//类型
    private Integer isCollect ;//是否收藏
    private Integer duration ;//播放时长
    private Integer languages;//语言
    private int tag;
    private int position;

    @Override
    public String toString() {
        // Concatenates all sixteen fields in declaration order and wraps string values in single
        // quotes, while nulls print as the text null, so an unset id shows as id='null'.
        return "ScholarsResult{" +
                "id='" + id + '\'' +
                ", price=" + price +
                ", scholarsUrl='" + scholarsUrl + '\'' +
                ", scholarsTitle='" + scholarsTitle + '\'' +
                ", scholarsDepict='" + scholarsDepict + '\'' +
                ", scholarsContent='" + scholarsContent + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", searchKey='" + searchKey + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", urlType=" + urlType +
                ", isCollect=" + isCollect +
                ", duration=" + duration +
                ", languages=" + languages +
                ", tag=" + tag +
                ", position=" + position +
                '}';
    }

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

    public Long getPrice() {
        return price;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getScholarsContent() {
        return scholarsContent;
    }

    public String getScholarsDepict() {
        return scholarsDepict;
    }

    public String getScholarsTitle() {
        return scholarsTitle;
    }

    public String getScholarsUrl() {
        return scholarsUrl;
    }

    public String getSearchKey() {
        return searchKey;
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

    /**
     * Takes an Integer, so passing null returns the flag to the same state as a fresh instance.
     */
    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public void setLanguages(Integer languages) {
        this.languages = languages;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
