/*
 * Holds one notice entry and can be written with Java serialization. All numeric fields are boxed
 * Integer and may be null. id and isImportant are strings, so both are kept as text. toString puts
 * each field on its own line for logging.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class NoticeResult implements Serializable {
    /*** id */
    private String id;

    /*** 标题 */
    private String title;

    /*** 内容 */
    private String content;

    /*** 类型 */
    private Integer type;

    /*** 状态 */
    private Integer state;

    /*** 用户ID */
    private Integer userId;

    /*** 订单id */
    private Integer orderId;

    /*** 推送时间 */
    private String pushTime;

    /*** 是否重要 */
    private String isImportant;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returned as text, not a boolean, so it can be null or any string. This class does not
     * interpret it.
     */
    public String getIsImportant() {
        return isImportant;
    }

    /**
     * May return null. Unboxing the result into an int throws NullPointerException, and the same
     * holds for type, state and userId.
     */
    public Integer getOrderId() {
        return orderId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public Integer getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsImportant(String isImportant) {
        this.isImportant = isImportant;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds one line per field after the first. For example, id "7" and title "Hi" give
        // NoticeResult{id='7', then a newline, then title='Hi'. Null fields print as the word
        // null.
        return "NoticeResult{" +
                "id='" + id + "'\n" +
                " title='" + title + "'\n" +
                " content='" + content + "'\n" +
                " type=" + type +
                "\n state=" + state +
                "\n userId=" + userId +
                "\n orderId=" + orderId +
                "\n pushTime='" + pushTime + "'\n" +
                " isImportant='" + isImportant + "'" +
                '}';
    }


}
