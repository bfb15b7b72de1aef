/*
 * Serializable holder that pairs an int artwork id with an int event code, built empty, with the
 * code alone, or with both.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class EventArtSale implements Serializable {

    private int artId;
    private int artEvent;

    public EventArtSale() {}

    public int getArtEvent() {
        return artEvent;
    }

    public int getArtId() {
        return artId;
    }

    public void setArtEvent(int artEvent) {
        this.artEvent = artEvent;
    }

    public void setArtId(int artId) {
        this.artId = artId;
    }

    /**
     * Takes (artEvent, artId) even though the body assigns artId first; the order of the
     * assignments has no effect.
     */
    public EventArtSale(int artEvent, int artId) {
        this.artId = artId;
        this.artEvent = artEvent;
    }

    /**
     * artId stays 0 here.
     */
    public EventArtSale(int artEvent) {
        this.artEvent = artEvent;
    }
}
