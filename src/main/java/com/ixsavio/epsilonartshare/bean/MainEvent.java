/*
 * Base event with one extra integer action.
 */
package com.ixsavio.epsilonartshare.bean;

public class MainEvent extends BaseEvent {
    private int action;

    public int getAction() {
        return action;
    }

    /**
     * Call this before setMsg or setMsgType in a chain, because those return BaseEvent and the
     * chain then loses access to setAction.
     */
    public MainEvent setAction(int action) {
        this.action = action;
        return this;
    }
}
