/*
 * Carries a set of statistics in a plain mutable holder where every field has one getter and one
 * setter: user and visitor counts, sale and loss figures, profit values, totals, sale timings and
 * a list of sold artworks. Nothing is computed here, so each getter returns exactly what a caller
 * last stored. Unlike the other result classes in this package, it does not implement
 * Serializable.
 */
package com.ixsavio.epsilonartshare.result;

import java.util.List;

public class StatsResult {

    /**
     * id is a boxed Integer and stays null until setId is called, while the primitive long and
     * double fields start at 0 and 0.0, so reading back a zero cannot tell "never set" apart from
     * a real zero.
     */
    private Integer id;
    private long users;
    private long visitors;
    /**
     * averageTime, lossTime, unsold, longestSale and fastestSale are held as String, so their
     * format and unit are fixed by whoever sets them, and no parsing happens here.
     */
    private String averageTime;
    private double soldSale;
    private long lossUser;
    private long lossSold;
    /**
     * soldPercentage and lossPercentage are plain doubles with no range check, and the class does
     * not fix whether they run from 0 to 1 or from 0 to 100.
     */
    private double soldPercentage;
    private double lossPercentage;
    private long userCollected;
    private double userProfit;
    private double avgProfit;
    private double yearsProfit;
    private long profitUser;
    private String lossTime;
    private String unsold;
    /**
     * totalValue, totalValueAll and totalInvested are boxed Long and may be null, whereas
     * totalUser, totalSold and totalSoldValue are primitive long, so arithmetic that mixes them
     * unboxes the boxed ones and throws NullPointerException when they are unset.
     */
    private Long totalValue;
    private Long totalValueAll;
    private Long totalInvested;
    private long totalUser;
    private long totalSold;
    private long totalSoldValue;
    private String longestSale;
    private String fastestSale;
    private Integer userBuyArt;
    private String dates;
    /**
     * Holds the list reference exactly as passed to setSoldArt, and getSoldArt returns that same
     * object, so an element changed through either side is seen by both.
     */
    private List<ArtWorkListResult> soldArt;

    public String getAverageTime() {
        return averageTime;
    }

    public double getAvgProfit() {
        return avgProfit;
    }

    public String getDates() {
        return dates;
    }

    public String getFastestSale() {
        return fastestSale;
    }

    public Integer getId() {
        return id;
    }

    public String getLongestSale() {
        return longestSale;
    }

    public double getLossPercentage() {
        return lossPercentage;
    }

    public long getLossSold() {
        return lossSold;
    }

    public String getLossTime() {
        return lossTime;
    }

    public long getLossUser() {
        return lossUser;
    }

    public long getProfitUser() {
        return profitUser;
    }

    public List<ArtWorkListResult> getSoldArt() {
        return soldArt;
    }

    public double getSoldPercentage() {
        return soldPercentage;
    }

    public double getSoldSale() {
        return soldSale;
    }

    public Long getTotalInvested() {
        return totalInvested;
    }

    public long getTotalSold() {
        return totalSold;
    }

    public long getTotalSoldValue() {
        return totalSoldValue;
    }

    public long getTotalUser() {
        return totalUser;
    }

    public Long getTotalValue() {
        return totalValue;
    }

    public Long getTotalValueAll() {
        return totalValueAll;
    }

    public String getUnsold() {
        return unsold;
    }

    /**
     * Returns null if setUserBuyArt was never called or was given null.
     */
    public Integer getUserBuyArt() {
        return userBuyArt;
    }

    public long getUserCollected() {
        return userCollected;
    }

    public double getUserProfit() {
        return userProfit;
    }

    public long getUsers() {
        return users;
    }

    public long getVisitors() {
        return visitors;
    }

    public double getYearsProfit() {
        return yearsProfit;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public void setAvgProfit(double avgProfit) {
        this.avgProfit = avgProfit;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setFastestSale(String fastestSale) {
        this.fastestSale = fastestSale;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLongestSale(String longestSale) {
        this.longestSale = longestSale;
    }

    public void setLossPercentage(double lossPercentage) {
        this.lossPercentage = lossPercentage;
    }

    public void setLossSold(long lossSold) {
        this.lossSold = lossSold;
    }

    public void setLossTime(String lossTime) {
        this.lossTime = lossTime;
    }

    public void setLossUser(long lossUser) {
        this.lossUser = lossUser;
    }

    public void setProfitUser(long profitUser) {
        this.profitUser = profitUser;
    }

    /**
     * No copy is taken and null is accepted, so after setSoldArt(null) getSoldArt returns null.
     */
    public void setSoldArt(List<ArtWorkListResult> soldArt) {
        this.soldArt = soldArt;
    }

    public void setSoldPercentage(double soldPercentage) {
        this.soldPercentage = soldPercentage;
    }

    public void setSoldSale(double soldSale) {
        this.soldSale = soldSale;
    }

    public void setTotalInvested(Long totalInvested) {
        this.totalInvested = totalInvested;
    }

    public void setTotalSold(long totalSold) {
        this.totalSold = totalSold;
    }

    public void setTotalSoldValue(long totalSoldValue) {
        this.totalSoldValue = totalSoldValue;
    }

    public void setTotalUser(long totalUser) {
        this.totalUser = totalUser;
    }

    public void setTotalValue(Long totalValue) {
        this.totalValue = totalValue;
    }

    public void setTotalValueAll(Long totalValueAll) {
        this.totalValueAll = totalValueAll;
    }

    public void setUnsold(String unsold) {
        this.unsold = unsold;
    }

    public void setUserBuyArt(Integer userBuyArt) {
        this.userBuyArt = userBuyArt;
    }

    public void setUserCollected(long userCollected) {
        this.userCollected = userCollected;
    }

    public void setUserProfit(double userProfit) {
        this.userProfit = userProfit;
    }

    public void setUsers(long users) {
        this.users = users;
    }

    public void setVisitors(long visitors) {
        this.visitors = visitors;
    }

    public void setYearsProfit(double yearsProfit) {
        this.yearsProfit = yearsProfit;
    }
}
