/*
 * Describes one home list entry, mapped from JSON by Gson. It holds an id, an int homeType, a
 * source string, a tagId and tag pair, and a list of ArtWorkListResult items. The getters return
 * the stored values directly, so artworkList is null whenever the key is absent.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 首页列表实体
 */
public class HomeListResult implements Serializable {
    @SerializedName("artworkSource")
    private String artworkSource;

    /**
     * 主键
     */
    @SerializedName("id")
    private int id;

    @SerializedName("homeType")
    private int homeType;

    @SerializedName("artworkList")
    private List<ArtWorkListResult> artworkList;

    private int tagId;
    private String tag;

    public HomeListResult() {}

    public List<ArtWorkListResult> getArtworkList() {
        return artworkList;
    }

    public String getArtworkSource() {
        return artworkSource;
    }

    public int getHomeType() {
        return homeType;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public int getTagId() {
        return tagId;
    }

    public void setArtworkList(List<ArtWorkListResult> artworkList) {
        this.artworkList = artworkList;
    }

    public void setArtworkSource(String artworkSource) {
        this.artworkSource = artworkSource;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @Override
    public String toString() {
        // artworkList is rendered through List.toString, which calls toString on each element, so
        // the output grows with the list.
        return "HomeListResult{" +
                "artworkSource='" + artworkSource + '\'' +
                "\n id=" + id +
                "\n homeType=" + homeType +
                "\n artworkList=" + artworkList +
                "\n tag='" + tag + '\'' +
                "\n tagId=" + tagId +
                "}";
    }
}
