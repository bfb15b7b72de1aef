/*
 * Holds a single book order: its order number, book and user ids, time, state, price, and two
 * string fields for card and parameters.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class BooksOrderResult implements Serializable {
    private Long id;
    private String orderNum;
    private Long bookId;
    private Long userId;
    private String orderTime;
    private Integer orderState;
    private Long orderPrice;
    private String orderCard;
    private String orderParam;

    /**
     * Only getters exist and there is no constructor with arguments, so Java code can set these
     * private fields only through reflection; a fresh instance returns null from every getter.
     */
    public Long getBookId() {
        return bookId;
    }

    public Long getId() {
        return id;
    }

    public String getOrderCard() {
        return orderCard;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderParam() {
        return orderParam;
    }

    public Long getOrderPrice() {
        return orderPrice;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public Long getUserId() {
        return userId;
    }
}
