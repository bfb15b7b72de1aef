/*
 * Pairs an int img value with a money string and its mark. The only constructor sets all three,
 * and setters can replace them later. toString prints them on separate lines.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;

public class RatesResult implements Serializable {
    private int img;

    /**
     * Held as a String, so any number formatting happens before it is stored and nothing here
     * parses it.
     */
    private String money;

    private String moneyMark;

    public RatesResult(int img, String money, String moneyMark){
        this.img=img;
        this.money=money;
        this.moneyMark=moneyMark;
    }

    public int getImg() {
        return img;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyMark() {
        return moneyMark;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyMark(String moneyMark) {
        this.moneyMark = moneyMark;
    }

    @Override
    public String toString() {
        // money is printed without quotes while moneyMark is quoted, so a null money shows as a
        // bare null.
        return "RatesResult{" +
                "img=" + img +
                "\n money=" + money +
                "\n moneyMark='" + moneyMark + '\'' +
                '}';
    }
}
