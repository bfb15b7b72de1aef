package com.ixsavio.epsilonartshare.result;

/**
 * One notification setting: getPush returns two of them, push first and email second. A state of
 * 0 means off, any other value on.
 */
public class PushResult {

    private int state;

    public int getState() {
        return state;
    }
}
