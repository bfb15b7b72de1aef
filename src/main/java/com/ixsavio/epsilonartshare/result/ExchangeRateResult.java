/*
 * Holds three double exchange values read from the JSON keys exchangeUC, exchangeUE and
 * exchangeUH, with a no-argument constructor and plain accessors.
 */
package com.ixsavio.epsilonartshare.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeRateResult implements Serializable {

    /**
     * The annotation fixes the JSON key, so renaming the Java field keeps the same key; a key
     * missing from the input leaves the value at 0.0.
     */
    @SerializedName("exchangeUC")
    private double exchangeUC;

    @SerializedName("exchangeUE")
    private double exchangeUE;

    @SerializedName("exchangeUH")
    private double exchangeUH;

    public ExchangeRateResult() {}

    public double getExchangeUC() {
        return exchangeUC;
    }

    public double getExchangeUE() {
        return exchangeUE;
    }

    public double getExchangeUH() {
        return exchangeUH;
    }

    public void setExchangeUC(double exchangeUC) {
        this.exchangeUC = exchangeUC;
    }

    public void setExchangeUE(double exchangeUE) {
        this.exchangeUE = exchangeUE;
    }

    public void setExchangeUH(double exchangeUH) {
        this.exchangeUH = exchangeUH;
    }
}
