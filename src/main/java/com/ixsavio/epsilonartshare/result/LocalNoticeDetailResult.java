/*
 * Holds one notice's fields: an int type code, title, content, three long values, and artwork and
 * order objects. Getters and setters pass values straight through. toString gives a one-line
 * summary for logging.
 */
package com.ixsavio.epsilonartshare.result;

import androidx.annotation.NonNull;

public class LocalNoticeDetailResult {

    /*** 通知类型 */
    private int type;

    /** 标题 */
    private String title;

    /** 内容 */
    private String content;

    /** 数值1 */
    private long longValue1;

    /** 数值2 */
    private long longValue2;

    /** 数值3 */
    private long longValue3;

    /** 作品信息 */
    private ArtworkDetailsResult artworkDetails;

    /**
     * Unlike the other fields it has no label, and toString leaves it out, so logged output never
     * shows the order.
     */
    private OrderResult orderResult;

    public ArtworkDetailsResult getArtworkDetails() {
        return artworkDetails;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns 0 when unset, as do longValue2 and longValue3, because primitive longs default to 0.
     * An unset slot reads the same as a stored 0.
     */
    public long getLongValue1() {
        return longValue1;
    }

    public long getLongValue2() {
        return longValue2;
    }

    public long getLongValue3() {
        return longValue3;
    }

    public OrderResult getOrderResult() {
        return orderResult;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Primitive int, so a notice whose type was never set reports type 0.
     */
    public int getType() {
        return type;
    }

    public void setArtworkDetails(ArtworkDetailsResult artworkDetails) {
        this.artworkDetails = artworkDetails;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLongValue1(long longValue1) {
        this.longValue1 = longValue1;
    }

    public void setLongValue2(long longValue2) {
        this.longValue2 = longValue2;
    }

    public void setLongValue3(long longValue3) {
        this.longValue3 = longValue3;
    }

    public void setOrderResult(OrderResult orderResult) {
        this.orderResult = orderResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field except orderResult. artworkDetails is printed through its own
        // toString, or as null when unset.
        return "LocalNoticeDetailResult{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", longValue1=" + longValue1 +
                ", longValue2=" + longValue2 +
                ", longValue3=" + longValue3 +
                ", artworkDetails=" + artworkDetails +
                '}';
    }

}
