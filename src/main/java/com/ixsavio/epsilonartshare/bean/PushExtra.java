/*
 * Serializable holder for a notice id and a type, both nullable Integers, with a toString for
 * display.
 */
package com.ixsavio.epsilonartshare.bean;

import java.io.Serializable;

public class PushExtra implements Serializable {

    private Integer noticeId;
    private Integer type;

    public Integer getNoticeId() {
        return noticeId;
    }

    public Integer getType() {
        return type;
    }

    public void setNoticeId(Integer noticeId) {
        this.noticeId = noticeId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null field prints as null; noticeId is wrapped in single quotes and type is not, on
        // two lines inside braces.
        return "{" +
                "noticeId='" + noticeId + '\'' +
                "\n type=" + type +
                '}';
    }
}
