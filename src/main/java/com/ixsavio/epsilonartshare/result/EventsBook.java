/*
 * Serializable pair of an int event code and a long book id, built empty or with both values.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class EventsBook implements Serializable {

    private int bookEvent;
    private long bookId;

    public EventsBook() {}

    public int getBookEvent() {
        return bookEvent;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookEvent(int bookEvent) {
        this.bookEvent = bookEvent;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    /**
     * Takes the event code before the id; the id is a long.
     */
    public EventsBook(int bookEvent, long bookId) {
        this.bookEvent = bookEvent;
        this.bookId = bookId;
    }
}
