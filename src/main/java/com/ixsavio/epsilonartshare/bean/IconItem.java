/*
 * Holds one icon entry: a drawable resource id, a name, and two integer counts called share and
 * balance. The two-argument constructor leaves share and balance at zero, and the four-argument
 * one sets all four fields. Getters and setters store values as given, with no checks.
 */
package com.ixsavio.epsilonartshare.bean;

public class IconItem {
    private int drawableId;
    private String name;
    private int share;
    private int balance;

    public IconItem(int drawableId, String name) {
        this.drawableId = drawableId;
        this.name = name;
    }

    public int getBalance() {
        return balance;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public int getShare() {
        return share;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public IconItem(int drawableId, String name, int share, int balance) {
        this.drawableId = drawableId;
        this.name = name;
        this.share = share;
        this.balance = balance;
    }
}
