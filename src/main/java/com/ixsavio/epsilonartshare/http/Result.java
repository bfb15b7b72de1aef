package com.ixsavio.epsilonartshare.http;

/**
 * The envelope every HttpAPI answer comes in: code 200 means success, msg is the server's text,
 * count the total for paged lists and data the payload.
 */
public class Result<T> {

    private int code;
    private String msg;
    private int count;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getData() {
        return data;
    }
}
