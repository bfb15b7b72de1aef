/*
 * Serializable holder that pairs an int artwork id with an int event code.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class EventArt implements Serializable {

    private int artId;
    private int artEvent;

    public EventArt() {}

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
     * The event code comes before the id; both are int, so swapped arguments still compile.
     */
    public EventArt(int artEvent, int artId) {
        this.artEvent = artEvent;
        this.artId = artId;
    }

    /**
     * artId stays 0 with this constructor.
     */
    public EventArt(int artEvent) {
        this.artEvent = artEvent;
    }
}
