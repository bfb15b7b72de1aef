/*
 * Holds one app configuration record. It has version strings and download URLs per platform, a
 * forced-update value and two bank account groups. It also has a fee, a learnShow string, rate
 * text and movie fields, many with Tw, Cn and Fr suffixed variants beside an unsuffixed one. Every
 * getter returns its field unchanged, with no fallback between a suffixed variant and its base
 * field, so callers pick the variant and handle null. Two Serializable inner types are declared
 * here. Rates holds seven currency values, and AndroidNewVersionContent holds an id, a type and
 * content texts.
 */
package com.ixsavio.epsilonartshare.result;

import java.io.Serializable;
import java.util.List;

public class InformationConfigsResult implements Serializable {
    /**
     * Boxed Long, so getId returns null until setId has run; unboxing it then throws
     * NullPointerException.
     */
    private Long id;
    /**
     * A boxed Integer: comparing it with an int literal unboxes it, which throws
     * NullPointerException when the value is null.
     */
    private Integer isForced;
    /**
     * All four version values are plain strings; nothing in this class parses or compares them.
     */
    private String androidNewVersion;
    private String androidOldVersion;
    private String iosNewVersion;
    private String iosOldVersion;
    /**
     * androidUrl and androidDomesticUrl are separate strings, and nothing here chooses between
     * them.
     */
    private String androidUrl;
    private String androidDomesticUrl;
    private String iosUrl;
    private List<AndroidNewVersionContent> androidNewVersionContent;
    /**
     * bankName, swiftCode, bankAddress, accountName and accountNumber form one account group, and
     * the artPay-prefixed fields form a second group with the same shape.
     */
    private String bankName;
    private String swiftCode;
    private String bankAddress;
    private String accountName;
    private String accountNumber;
    private String artPayBankName;
    private String artPaySwiftCode;
    private String artPayBankAddress;
    private String artPayAccountName;
    private String artPayAccountNumber;
    /**
     * An Integer here, whereas FinanceInfoResult stores its handFee as Long; it is null when
     * unset.
     */
    private Integer handFee;
    /**
     * Held as text, and no date parsing happens in this class.
     */
    private String lastUpdate;
    private String learnShow;
    /**
     * Held as a raw String; no method here parses it.
     */
    private String rates;
    private String movie;
    private String movieUrl;
    /**
     * The Tw, Cn and Fr variants sit beside the base bankName. Each getter returns only its own
     * field, so an empty or null Cn value does not fall back to bankName.
     */
    private String bankNameTw;
    private String bankNameCn;
    private String bankNameFr;

    private String bankAddressTw;
    private String bankAddressCn;
    private String bankAddressFr;

    private String artPayBankNameTw;
    private String artPayBankNameCn;
    private String artPayBankNameFr;

    private String artPayBankAddressTw;
    private String artPayBankAddressCn;
    private String artPayBankAddressFr;

    /**
     * movie and movieUrl use the same Tw, Cn and Fr split as the bank fields, again with no
     * fallback between them.
     */
    private String movieTw;
    private String movieCn;
    private String movieFr;

    private String movieUrlTw;
    private String movieUrlCn;
    private String movieUrlFr;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAndroidDomesticUrl() {
        return androidDomesticUrl;
    }

    public String getAndroidNewVersion() {
        return androidNewVersion;
    }

    /**
     * Returns the stored list itself rather than a copy, so this object sees any change a caller
     * makes to it.
     */
    public List<AndroidNewVersionContent> getAndroidNewVersionContent() {
        return androidNewVersionContent;
    }

    public String getAndroidOldVersion() {
        return androidOldVersion;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getArtPayAccountName() {
        return artPayAccountName;
    }

    public String getArtPayAccountNumber() {
        return artPayAccountNumber;
    }

    public String getArtPayBankAddress() {
        return artPayBankAddress;
    }

    public String getArtPayBankAddressCn() {
        return artPayBankAddressCn;
    }

    public String getArtPayBankAddressFr() {
        return artPayBankAddressFr;
    }

    public String getArtPayBankAddressTw() {
        return artPayBankAddressTw;
    }

    public String getArtPayBankName() {
        return artPayBankName;
    }

    public String getArtPayBankNameCn() {
        return artPayBankNameCn;
    }

    public String getArtPayBankNameFr() {
        return artPayBankNameFr;
    }

    public String getArtPayBankNameTw() {
        return artPayBankNameTw;
    }

    public String getArtPaySwiftCode() {
        return artPaySwiftCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankAddressCn() {
        return bankAddressCn;
    }

    public String getBankAddressFr() {
        return bankAddressFr;
    }

    public String getBankAddressTw() {
        return bankAddressTw;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameCn() {
        return bankNameCn;
    }

    public String getBankNameFr() {
        return bankNameFr;
    }

    public String getBankNameTw() {
        return bankNameTw;
    }

    public Integer getHandFee() {
        return handFee;
    }

    public Long getId() {
        return id;
    }

    public String getIosNewVersion() {
        return iosNewVersion;
    }

    public String getIosOldVersion() {
        return iosOldVersion;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public Integer getIsForced() {
        return isForced;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getLearnShow() {
        return learnShow;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovieCn() {
        return movieCn;
    }

    public String getMovieFr() {
        return movieFr;
    }

    public String getMovieTw() {
        return movieTw;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public String getMovieUrlCn() {
        return movieUrlCn;
    }

    public String getMovieUrlFr() {
        return movieUrlFr;
    }

    public String getMovieUrlTw() {
        return movieUrlTw;
    }

    public String getRates() {
        return rates;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAndroidDomesticUrl(String androidDomesticUrl) {
        this.androidDomesticUrl = androidDomesticUrl;
    }

    public void setAndroidNewVersion(String androidNewVersion) {
        this.androidNewVersion = androidNewVersion;
    }

    public void setAndroidNewVersionContent(List<AndroidNewVersionContent> androidNewVersionContent) {
        this.androidNewVersionContent = androidNewVersionContent;
    }

    public void setAndroidOldVersion(String androidOldVersion) {
        this.androidOldVersion = androidOldVersion;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setArtPayAccountName(String artPayAccountName) {
        this.artPayAccountName = artPayAccountName;
    }

    public void setArtPayAccountNumber(String artPayAccountNumber) {
        this.artPayAccountNumber = artPayAccountNumber;
    }

    public void setArtPayBankAddress(String artPayBankAddress) {
        this.artPayBankAddress = artPayBankAddress;
    }

    public void setArtPayBankAddressCn(String artPayBankAddressCn) {
        this.artPayBankAddressCn = artPayBankAddressCn;
    }

    public void setArtPayBankAddressFr(String artPayBankAddressFr) {
        this.artPayBankAddressFr = artPayBankAddressFr;
    }

    public void setArtPayBankAddressTw(String artPayBankAddressTw) {
        this.artPayBankAddressTw = artPayBankAddressTw;
    }

    public void setArtPayBankName(String artPayBankName) {
        this.artPayBankName = artPayBankName;
    }

    public void setArtPayBankNameCn(String artPayBankNameCn) {
        this.artPayBankNameCn = artPayBankNameCn;
    }

    public void setArtPayBankNameFr(String artPayBankNameFr) {
        this.artPayBankNameFr = artPayBankNameFr;
    }

    public void setArtPayBankNameTw(String artPayBankNameTw) {
        this.artPayBankNameTw = artPayBankNameTw;
    }

    public void setArtPaySwiftCode(String artPaySwiftCode) {
        this.artPaySwiftCode = artPaySwiftCode;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankAddressCn(String bankAddressCn) {
        this.bankAddressCn = bankAddressCn;
    }

    public void setBankAddressFr(String bankAddressFr) {
        this.bankAddressFr = bankAddressFr;
    }

    public void setBankAddressTw(String bankAddressTw) {
        this.bankAddressTw = bankAddressTw;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNameCn(String bankNameCn) {
        this.bankNameCn = bankNameCn;
    }

    public void setBankNameFr(String bankNameFr) {
        this.bankNameFr = bankNameFr;
    }

    public void setBankNameTw(String bankNameTw) {
        this.bankNameTw = bankNameTw;
    }

    public void setHandFee(Integer handFee) {
        this.handFee = handFee;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIosNewVersion(String iosNewVersion) {
        this.iosNewVersion = iosNewVersion;
    }

    public void setIosOldVersion(String iosOldVersion) {
        this.iosOldVersion = iosOldVersion;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setIsForced(Integer isForced) {
        this.isForced = isForced;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLearnShow(String learnShow) {
        this.learnShow = learnShow;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setMovieCn(String movieCn) {
        this.movieCn = movieCn;
    }

    public void setMovieFr(String movieFr) {
        this.movieFr = movieFr;
    }

    public void setMovieTw(String movieTw) {
        this.movieTw = movieTw;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public void setMovieUrlCn(String movieUrlCn) {
        this.movieUrlCn = movieUrlCn;
    }

    public void setMovieUrlFr(String movieUrlFr) {
        this.movieUrlFr = movieUrlFr;
    }

    public void setMovieUrlTw(String movieUrlTw) {
        this.movieUrlTw = movieUrlTw;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    /**
     * A non-static inner class, so code outside the outer class can only create it as outer.new
     * Rates(), and it carries a reference to its enclosing InformationConfigsResult. Java
     * serialization of a Rates therefore writes that enclosing reference as well.
     */
    public class Rates implements Serializable {
        /**
         * Seven double values named by currency code; each stays 0.0 until its setter runs.
         */
        private double HKD;
        private double JPY;
        private double TWD;
        private double EUR;
        private double SGD;
        private double KRW;
        private double CNY;

        public double getHKD() {
            return HKD;
        }

        public double getJPY() {
            return JPY;
        }

        public double getTWD() {
            return TWD;
        }

        public double getEUR() {
            return EUR;
        }

        public double getSGD() {
            return SGD;
        }

        public double getKRW() {
            return KRW;
        }

        public double getCNY() {
            return CNY;
        }

        /**
         * The setters accept any double, including negative values or NaN, without checks.
         */
        public void setHKD(double HKD) {
            this.HKD = HKD;
        }

        public void setJPY(double JPY) {
            this.JPY = JPY;
        }

        public void setTWD(double TWD) {
            this.TWD = TWD;
        }

        public void setEUR(double EUR) {
            this.EUR = EUR;
        }

        public void setSGD(double SGD) {
            this.SGD = SGD;
        }

        public void setKRW(double KRW) {
            this.KRW = KRW;
        }

        public void setCNY(double CNY) {
            this.CNY = CNY;
        }

        @Override
        public String toString() {
            // Lists the values in a different order from the fields (HKD, TWD, SGD, KRW, JPY, EUR,
            // CNY), wraps each number in single quotes and puts newlines between the entries.
            return "Rates{" +
                    "HKD='" + HKD + '\'' +
                    "\n TWD='" + TWD + '\'' +
                    "\n SGD='" + SGD + '\'' +
                    "\n KRW='" + KRW + '\'' +
                    "\n JPY='" + JPY + '\'' +
                    "\n EUR='" + EUR + '\'' +
                    "\n CNY='" + CNY + '\'' +
                    '}';
        }
    }

    /**
     * Also a non-static inner class, so each element carries an enclosing-instance reference. It
     * exposes getters only, and no method in this file assigns its fields, which otherwise keep 0
     * or null.
     */
    public class AndroidNewVersionContent implements Serializable {
        private int id;
        /**
         * content is the unsuffixed text, and contentTw, contentCn and contentFr are parallel
         * variants; the getters do not fall back between them.
         */
        private String content;
        private String contentTw;
        private String contentCn;
        private String contentFr;
        private int type;

        public String getContent() {
            return content;
        }

        public String getContentCn() {
            return contentCn;
        }

        public String getContentFr() {
            return contentFr;
        }

        public String getContentTw() {
            return contentTw;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }
    }
}
