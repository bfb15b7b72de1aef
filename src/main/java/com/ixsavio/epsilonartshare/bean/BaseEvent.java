/*
 * Carries a message string and an integer message type; both setters return this so they can be
 * chained when an event is built.
 */
package com.ixsavio.epsilonartshare.bean;

public class BaseEvent {
    private String msg;
    private int msgType;

    public BaseEvent() {
    }

    public String getMsg() {
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public BaseEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public BaseEvent setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }
}
