package com.ixsavio.epsilonartshare.util;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.result.UserResult;

/**
 * The signed-in user, kept in the default SpUtils file. Each setter writes one fixed key and each
 * getter reads that same key. The token is written only by setToken: the callers set it next to
 * saveUser, and its presence is what marks the user as logged in.
 */
public class UserPrefs {

    /**
     * Stores the profile fields of the result under the keys the getters read. UserResult names
     * some of them differently: bankAccount is the account, bankBeneficlary the beneficiary,
     * bankFedwlre the Fedwire number, bankLocalhost the bank location and reallTimes the free
     * reallocations left.
     */
    public static void saveUser(UserResult user) {
        setUserId(user.getId());
        setUserName(user.getUserName());
        setLanguage(user.getLanguages());
        setState(user.getState());
        setEmailState(user.getEmailState());
        setUserType(user.getUserType());
        setStripeId(user.getStripeId());
        setAccount(user.getBankAccount());
        setBankName(user.getBankName());
        setBankAddress(user.getBankAddress());
        setBankLocation(user.getBankLocalhost());
        setBankSwift(user.getBankSwift());
        setBankFedwire(user.getBankFedwlre());
        setBeneficiary(user.getBankBeneficlary());
        // A missing wallet is stored as 0.
        setWallet(user.getWallet() == null ? 0 : user.getWallet());
        setRealTimes(user.getReallTimes());
    }

    /**
     * True while a token is stored: setToken writes it at login, registration and password
     * retrieval, and logout removes it.
     */
    public static boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /**
     * Removes the signed-in user's keys, so the app is back to a guest. The language stays.
     */
    public static void logout() {
        String[] keys = {"SP_TOKEN", "SP_USER_ID", "SP_USER_NAME", "SP_USER_STATE",
                "SP_EMAIL_STATE", "SP_USER_TYPE", "SP_STRIPE_ID", "SP_BANK_ACCOUNT", "SP_USER_BANK_NAME",
                "SP_USER_BANK_ADDRESS", "SP_BANK_LOCATION", "SP_BANK_SWIFT", "SP_BANK_FEDWIRE",
                "SP_BENEFICIARY", "SP_WALLET", "SP_REAL_TIMES", "SP_PAY_BALANCE", "SP_PAY_SHARE",
                "SP_NOTICE_READ"};
        for (String key : keys) {
            SpUtils.getDefault().remove(key);
        }
    }

    public static void setToken(String token) {
        SpUtils.getDefault().putString("SP_TOKEN", token);
    }

    public static String getToken() {
        return SpUtils.getDefault().getString("SP_TOKEN", "");
    }

    public static void setUserId(int userId) {
        SpUtils.getDefault().putInt("SP_USER_ID", userId);
    }

    /**
     * 0 for a guest; the list endpoints receive it as is.
     */
    public static int getUserId() {
        return SpUtils.getDefault().getInt("SP_USER_ID", 0);
    }

    private static void setUserName(String s) {
        SpUtils.getDefault().putString("SP_USER_NAME", s);
    }

    public static String getUserName() {
        return SpUtils.getDefault().getString("SP_USER_NAME", "");
    }

    public static void setLanguage(int language) {
        SpUtils.getDefault().putInt("SP_USER_LANGUAGE", language);
    }

    /**
     * Codes follow LanguageManager: 1 simplified Chinese, 2 traditional Chinese, 3 English,
     * 4 French. English until a user with a language has been saved.
     */
    public static int getLanguage() {
        return SpUtils.getDefault().getInt("SP_USER_LANGUAGE", 3);
    }

    public static void setState(int state) {
        SpUtils.getDefault().putInt("SP_USER_STATE", state);
    }

    /**
     * Identity check: 0 not uploaded, 1 rejected, anything else passed (BaseActivity.checkLoginState).
     */
    public static int getState() {
        return SpUtils.getDefault().getInt("SP_USER_STATE", 0);
    }

    public static void setEmailState(int emailState) {
        SpUtils.getDefault().putInt("SP_EMAIL_STATE", emailState);
    }

    public static int getEmailState() {
        return SpUtils.getDefault().getInt("SP_EMAIL_STATE", 0);
    }

    public static void setUserType(int userType) {
        SpUtils.getDefault().putInt("SP_USER_TYPE", userType);
    }

    public static int getUserType() {
        return SpUtils.getDefault().getInt("SP_USER_TYPE", 0);
    }

    /**
     * Written at password retrieval and by saveUser; nothing reads it back yet.
     */
    public static void setStripeId(String stripeId) {
        SpUtils.getDefault().putString("SP_STRIPE_ID", stripeId);
    }

    private static void setAccount(String s) {
        SpUtils.getDefault().putString("SP_BANK_ACCOUNT", s);
    }

    public static String getAccount() {
        return SpUtils.getDefault().getString("SP_BANK_ACCOUNT", "");
    }

    // The user's own bank, not ConfigPrefs' company bank, hence the SP_USER_ prefix.
    private static void setBankName(String s) {
        SpUtils.getDefault().putString("SP_USER_BANK_NAME", s);
    }

    public static String getBankName() {
        return SpUtils.getDefault().getString("SP_USER_BANK_NAME", "");
    }

    private static void setBankAddress(String s) {
        SpUtils.getDefault().putString("SP_USER_BANK_ADDRESS", s);
    }

    public static String getBankAddress() {
        return SpUtils.getDefault().getString("SP_USER_BANK_ADDRESS", "");
    }

    private static void setBankLocation(String s) {
        SpUtils.getDefault().putString("SP_BANK_LOCATION", s);
    }

    public static String getBankLocation() {
        return SpUtils.getDefault().getString("SP_BANK_LOCATION", "");
    }

    private static void setBankSwift(String s) {
        SpUtils.getDefault().putString("SP_BANK_SWIFT", s);
    }

    public static String getBankSwift() {
        return SpUtils.getDefault().getString("SP_BANK_SWIFT", "");
    }

    private static void setBankFedwire(String s) {
        SpUtils.getDefault().putString("SP_BANK_FEDWIRE", s);
    }

    public static String getBankFedwire() {
        return SpUtils.getDefault().getString("SP_BANK_FEDWIRE", "");
    }

    private static void setBeneficiary(String s) {
        SpUtils.getDefault().putString("SP_BENEFICIARY", s);
    }

    public static String getBeneficiary() {
        return SpUtils.getDefault().getString("SP_BENEFICIARY", "");
    }

    /**
     * Stored with putLong, so it is read back as a long.
     */
    private static void setWallet(long wallet) {
        SpUtils.getDefault().putLong("SP_WALLET", wallet);
    }

    public static long getWallet() {
        return SpUtils.getDefault().getLong("SP_WALLET", 0);
    }

    private static void setRealTimes(int realTimes) {
        SpUtils.getDefault().putInt("SP_REAL_TIMES", realTimes);
    }

    /**
     * Free reallocations left; a positive count makes the reallocation fee zero.
     */
    public static int getRealTimes() {
        return SpUtils.getDefault().getInt("SP_REAL_TIMES", 0);
    }

    /**
     * The three badge counters, written by MainActivity from the unread-notices check.
     */
    public static void setPayBalance(int payBalance) {
        SpUtils.getDefault().putInt("SP_PAY_BALANCE", payBalance);
    }

    public static void setPayShare(int payShare) {
        SpUtils.getDefault().putInt("SP_PAY_SHARE", payShare);
    }

    public static void setNoticeRead(int noticeRead) {
        SpUtils.getDefault().putInt("SP_NOTICE_READ", noticeRead);
    }

    public static int getPayBalance() {
        return SpUtils.getDefault().getInt("SP_PAY_BALANCE", 0);
    }

    public static int getPayShare() {
        return SpUtils.getDefault().getInt("SP_PAY_SHARE", 0);
    }

    public static int getNoticeRead() {
        return SpUtils.getDefault().getInt("SP_NOTICE_READ", 0);
    }

    /**
     * The sorted preference list as JSON, cached for guests and logged-in users alike.
     */
    public static void setPres(String pres) {
        SpUtils.getDefault().putString("SP_PRES", pres);
    }

    public static String getPres() {
        return SpUtils.getDefault().getString("SP_PRES", "");
    }

    /**
     * The push ids sent at registration. No push service writes them in this app, so they read "".
     */
    public static String getRegistrationId() {
        return SpUtils.getDefault().getString("SP_REGISTRATION_ID", "");
    }

    public static String getFirebaseToken() {
        return SpUtils.getDefault().getString("SP_FIREBASE_TOKEN", "");
    }

    /**
     * 1 once the user has asked not to see the onboarding pages again.
     */
    public static void setNeverShowAgain(int neverShowAgain) {
        SpUtils.getDefault().putInt("SP_NEVER_SHOW_AGAIN", neverShowAgain);
    }

    public static int getNeverShowAgain() {
        return SpUtils.getDefault().getInt("SP_NEVER_SHOW_AGAIN", 0);
    }
}
