/*
 * Holds one book item for display: text fields such as author, title, content and description,
 * image and cover URLs, size, price and state, plus a collect flag and two list-position values.
 * Only isCollect, position and tag have setters, so every other field is read-only from Java and
 * can be filled only by reflection. A newly constructed instance returns null from the getters of
 * those other fields.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class BooksResult implements Serializable {
    private String author;
    private String authorAge;
    private String content;
    private String depict;
    /**
     * height and width are strings, not numbers, so callers must parse them before any arithmetic.
     */
    private String height;
    private Long id;
    private String imgDepict;
    private String imgUrl;
    private String languages;
    private String limitImgUrl;
    private String location;
    /**
     * newOld, state and isCollect are boxed Integer and may be null, unlike position and tag,
     * which are primitive int and default to 0.
     */
    private Integer newOld;
    private Long price;
    private Integer state;
    private String title;
    private String width;
    private Integer isCollect;

    private String bookName;
    private String coverUrl;

    public String getAuthor() {
        return author;
    }

    public String getAuthorAge() {
        return authorAge;
    }

    public String getBookName() {
        return bookName;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDepict() {
        return depict;
    }

    public String getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getImgDepict() {
        return imgDepict;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public String getLanguages() {
        return languages;
    }

    public String getLimitImgUrl() {
        return limitImgUrl;
    }

    public String getLocation() {
        return location;
    }

    public Integer getNewOld() {
        return newOld;
    }

    public int getPosition() {
        return position;
    }

    public Long getPrice() {
        return price;
    }

    public Integer getState() {
        return state;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getWidth() {
        return width;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /** 当前item的posinion*/
    private int position;
    /**
     * tag is declared after the methods, which Java allows; like position, it has its own setter
     * and getter.
     */
    private int tag;
}
