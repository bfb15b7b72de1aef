/*
 * Persists the server configuration in the default SpUtils key-value store and reads it back, with
 * one fixed string key per value. saveConfigs is the main way in: it copies an
 * InformationConfigsResult into storage through the private setters, so the bank, account, rate,
 * fee and update getters only return what its last run wrote. Values that come in Cn, Tw, En and
 * Fr variants are stored under four keys each. The language-aware getters choose one key by
 * UserPrefs.getLanguage(): 1 picks Cn, 2 picks Tw, 3 picks En, 4 picks Fr, and any other code
 * falls back to En. The About and FAQ text and counters are stored apart from saveConfigs, by
 * saveAboutNums and the num setters.
 */
package com.ixsavio.epsilonartshare.util;

import com.ixsavio.banner.util.SpUtils;
import com.ixsavio.epsilonartshare.result.AboutNum;
import com.ixsavio.epsilonartshare.result.InformationConfigsResult;

import java.util.List;

public class ConfigPrefs {

    /**
     * Each private setter writes exactly one key, and its matching getter must use the identical
     * string; if one side is renamed and the other is not, the getter reads a key that is never
     * written.
     */
    private static void setSwiftCode(String s) {
        SpUtils.getDefault().putString("SP_SWIFT_CODE", s);
    }

    private static void setMovieUrlTw(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_URL_TW", s);
    }

    private static void setMovieUrlCn(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_URL_CN", s);
    }
    private static void setMovieUrlFr(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_URL_FR", s);
    }
    /**
     * The English movie URL goes under the EN-suffixed key, although the method name has no
     * language suffix.
     */
    private static void setMovieUrl(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_URL_EN", s);
    }
    private static void setMovieTw(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_TW", s);
    }

    private static void setMovieFr(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_FR", s);
    }

    private static void setMovieCn(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_CN", s);
    }

    private static void setMovieEn(String s) {
        SpUtils.getDefault().putString("SP_MOVIE_EN", s);
    }

    /**
     * The keys here and in setAndroidNewVersion are spelled SP_OLD_VISION and SP_NEW_VISION, and
     * any reader must use those exact spellings.
     */
    private static void setAndroidOldVersion( String version) {
        SpUtils.getDefault().putString("SP_OLD_VISION", version);
    }

    private static void setAndroidNewVersion( String version) {
        SpUtils.getDefault().putString("SP_NEW_VISION", version);
    }

    private static void setAndroidUrl( String url) {
        SpUtils.getDefault().putString("SP_DOWNLOAD_URL", url);
    }
    private static void  setRates(String rates){
        // SP_RANTS is also the key getRates reads, so the two strings must stay identical.
        SpUtils.getDefault().putString("SP_RANTS", rates);

    }

    private static void setAccountName(String s) {
        SpUtils.getDefault().putString("SP_ACCOUNT_NAME", s);
    }

    private static void setAccountNumber(String s) {
        SpUtils.getDefault().putString("SP_ACCOUNT_NUMBER", s);
    }

    /**
     * Kept as an int key, so the fee can only be a whole number.
     */
    private static void setHandFee(int fee) {
        SpUtils.getDefault().putInt("SP_HAND_FEE", fee);
    }

    private static void setIsForced(int isForced) {
        SpUtils.getDefault().putInt("SP_IS_FORCED", isForced);
    }

    private static void setBankName(String s) {
        SpUtils.getDefault().putString("SP_BANK_EN", s);
    }

    private static void setBankNameCn(String s) {
        SpUtils.getDefault().putString("SP_BANK_CN", s);
    }

    private static void setBankNameFr(String s) {
        SpUtils.getDefault().putString("SP_BANK_FR", s);
    }

    private static void setBankNameTw(String s) {
        SpUtils.getDefault().putString("SP_BANK_TW", s);
    }

    private static void setBankAddress(String s) {
        SpUtils.getDefault().putString("SP_COM_BANK_ADDRESS", s);
    }

    private static void setBankAddressCn(String s) {
        SpUtils.getDefault().putString("SP_COM_BANK_ADDRESSCN", s);
    }

    private static void setBankAddressFr(String s) {
        SpUtils.getDefault().putString("SP_COM_BANK_ADDRESSFR", s);
    }

    private static void setBankAddressTw(String s) {
        SpUtils.getDefault().putString("SP_COM_BANK_ADDRESSTW", s);
    }

    private static void setArtPayAccountName(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_ACCOUNT_NAME", s);
    }

    private static void setArtPayAccountNumber(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_ACCOUNTNUMBER", s);
    }

    private static void setArtPaySwiftCode(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_SWIFTCODE", s);
    }

    private static void setArtPayBankEn(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKEN", s);
    }

    private static void setArtPayBankNameCn(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKNAMECN", s);
    }

    private static void setArtPayBankFr(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKFR", s);
    }

    private static void setArtPayBankNameTw(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKTW", s);
    }

    /**
     * Public, unlike the other ArtPay setters, so callers can overwrite the English ArtPay address
     * outside saveConfigs; the next saveConfigs writes over it again.
     */
    public static void setArtPayBankAddress(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKADDRESSEN", s);
    }

    public static void setArtPayBankAddressCn(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKADDRESSCN", s);
    }

    public static void setArtPayBankAddressFr(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKADDRESSFR", s);
    }

    public static void setArtPayBankAddressTw(String s) {
        SpUtils.getDefault().putString("SP_ARTPAY_BANKADDRESSTW", s);
    }

    /**
     * Read back by getLearnShow, which returns an empty string when nothing has been saved here.
     */
    public static void setLearnShow(String s) {
        SpUtils.getDefault().putString("sp_discover_learn_show", s);
    }

    public static void setAndroidDomesticUrl(String s) {
        SpUtils.getDefault().putString("SP_DOMESTICDOWNLOADURL", s);
    }

    /**
     * Stored with putLong, so it must be read back as a long, not an int.
     */
    private static void setConfigId( long configId) {
        SpUtils.getDefault().putLong("SP_CONFIG_ID", configId);
    }

    /**
     * Writes every field of result to its own key, replacing whatever the previous call stored.
     * result must be non-null, since the first line dereferences it. Every language variant of the
     * bank and ArtPay data is saved, so a later language switch still finds its values. The update
     * description is the exception and is saved for the current language only. Values are not
     * checked, so whatever the result holds, nulls included, is passed to SpUtils unchanged.
     */
    public static void saveConfigs(InformationConfigsResult result) {
        setConfigId(result.getId());
        setMovieEn(result.getMovie());
        setMovieCn(result.getMovieCn());
        setMovieFr(result.getMovieFr());
        setMovieTw(result.getMovieTw());
        // stores each movie URL as provided
        setMovieUrl(result.getMovieUrl());
        setMovieUrlCn(result.getMovieUrlCn());
        setMovieUrlFr(result.getMovieUrlFr());
        setMovieUrlTw(result.getMovieUrlTw());
        // isForced and handFee are ints stored with putInt. getHandFee reads them back with
        // getInt.
        setIsForced(result.getIsForced());
        setAndroidNewVersion(result.getAndroidNewVersion());
        setAndroidOldVersion(result.getAndroidOldVersion());
        setAndroidUrl(result.getAndroidUrl());
        setHandFee(result.getHandFee());
        setAccountName(result.getAccountName());
        setAccountNumber(result.getAccountNumber());
        setSwiftCode(result.getSwiftCode());
        setBankName(result.getBankName());
        setBankNameCn(result.getBankNameCn());
        setBankNameFr(result.getBankNameFr());
        setBankNameTw(result.getBankNameTw());
        setBankAddress(result.getBankAddress());
        setBankAddressCn(result.getBankAddressCn());
        setBankAddressFr(result.getBankAddressFr());
        setBankAddressTw(result.getBankAddressTw());
        setRates(result.getRates());
        setArtPayAccountName(result.getArtPayAccountName());
        setArtPayAccountNumber(result.getArtPayAccountNumber());
        setArtPaySwiftCode(result.getArtPaySwiftCode());
        setArtPayBankEn(result.getArtPayBankName());
        setArtPayBankNameCn(result.getArtPayBankNameCn());
        setArtPayBankFr(result.getArtPayBankNameFr());
        setArtPayBankNameTw(result.getArtPayBankNameTw());
        setArtPayBankAddress(result.getArtPayBankAddress());
        setArtPayBankAddressCn(result.getArtPayBankAddressCn());
        setArtPayBankAddressFr(result.getArtPayBankAddressFr());
        setArtPayBankAddressTw(result.getArtPayBankAddressTw());
        setAndroidDomesticUrl(result.getAndroidDomesticUrl());
        setAndroidNewVersionContent(result.getAndroidNewVersionContent());
        setLearnShow(result.getLearnShow());
    }

    // Stores the update description for the user's current language only
    private static void setAndroidNewVersionContent(List<InformationConfigsResult.AndroidNewVersionContent> androidNewVersionContent) {
        // A null or empty list writes nothing and leaves the earlier content in place. Only the
        // first element of the list is ever used.
        if (androidNewVersionContent != null && androidNewVersionContent.size() > 0) {
            if (androidNewVersionContent.size() > 0) {
                // Only the key for the current language is written. Example: with language 2, only
                // sp_android_content_tw changes. If the user then switches to 4,
                // getAndroidNewVersionContent reads sp_android_content_fr, which keeps whatever an
                // earlier save left there until saveConfigs runs again under language 4. Case 3
                // and the default case write the same English key, which matches the fallback in
                // the getter.
                switch (UserPrefs.getLanguage()) {
                    case 3:
                        SpUtils.getDefault().putString("sp_android_content", androidNewVersionContent.get(0).getContent());
                        break;
                    case 1:
                        SpUtils.getDefault().putString("sp_android_content_cn", androidNewVersionContent.get(0).getContentCn());
                        break;
                    case 2:
                        SpUtils.getDefault().putString("sp_android_content_tw", androidNewVersionContent.get(0).getContentTw());
                        break;
                    case 4:
                        SpUtils.getDefault().putString("sp_android_content_fr", androidNewVersionContent.get(0).getContentFr());
                        break;
                    default:
                        SpUtils.getDefault().putString("sp_android_content", androidNewVersionContent.get(0).getContent());
                        break;
                }
            }
        }
    }

    /**
     * Reads the key that setAndroidNewVersionContent writes for the same language code. Codes
     * outside 1 to 4 share the English key with code 3, just as on the write side.
     */
    public static String getAndroidNewVersionContent() {
        switch (UserPrefs.getLanguage()) {
            case 1:
                return SpUtils.getDefault().getString("sp_android_content_cn");
            case 2:
                return SpUtils.getDefault().getString("sp_android_content_tw");
            case 3:
                return SpUtils.getDefault().getString("sp_android_content");
            case 4:
                return SpUtils.getDefault().getString("sp_android_content_fr");
            default:
                return SpUtils.getDefault().getString("sp_android_content");
        }
    }

    public static void setAboutFaqNum(int aboutFaqNum) {
        SpUtils.getDefault().putInt("sp_about_faq_num", aboutFaqNum);
    }

    /**
     * Returns 0 when no count has been stored; the same default applies to getAboutNum.
     */
    public static int getAboutFaqNum() {
        return SpUtils.getDefault().getInt("sp_about_faq_num", 0);
    }

    public static void setAboutNum(int aboutNum) {
        SpUtils.getDefault().putInt("sp_about_num", aboutNum);
    }

    public static int getAboutNum() {
        return SpUtils.getDefault().getInt("sp_about_num", 0);
    }

    /**
     * Reads the text saveAboutNums stores for an entry numbered -1, under the plain key faq rather
     * than an SP_ key.
     */
    public static String getFaq() {
        return SpUtils.getDefault().getString("faq");
    }

    /**
     * The key contains a space and must match the one saveAboutNums writes for an entry numbered
     * 1.
     */
    public static String getAboutUs() {
        return SpUtils.getDefault().getString("about us");
    }

    /**
     * No method in this class writes sp_about_faq_new or sp_about_us_new.
     */
    public static String getAboutFaqNew() {
        return SpUtils.getDefault().getString("sp_about_faq_new");
    }

    public static String getAboutUsNew() {
        return SpUtils.getDefault().getString("sp_about_us_new");
    }

    // Persists the FAQ and About Us page content by their numeric IDs.
    public static void saveAboutNums(List<AboutNum> nums) {
        // nums must be non-null. An entry whose getNums() is -1 goes to faq, an entry with 1 goes
        // to about us, and any other number is skipped. Duplicates overwrite in list order, so
        // with two -1 entries the later one's getDates() wins. A key with no matching entry keeps
        // its earlier text.
        for (int i = 0; i < nums.size(); i++) {
            switch (nums.get(i).getNums()) {
                case  -1:
                   SpUtils.getDefault().putString("faq",nums.get(i).getDates());
                    break;
                case  1:
                    SpUtils.getDefault().putString("about us",nums.get(i).getDates());
                    break;
            }
        }
    }

    // Returns the bank name for the current language.
    public static String getBankName() {
        // Example: code 4 returns the value under SP_BANK_FR, and a code such as 0 or 5 falls
        // through to the English name.
        switch (UserPrefs.getLanguage()) {
            case 1:
                return getBankNameCn();
            case 2:
                return getBankNameTw();
            case 3:
                return getBankNameEn();
            case 4:
                return getBankNameFr();
            default:
                return getBankNameEn();
        }
    }

    public static String getBankNameCn() {
        return SpUtils.getDefault().getString("SP_BANK_CN");
    }

    public static String getBankNameEn() {
        return SpUtils.getDefault().getString("SP_BANK_EN");
    }

    public static String getBankNameFr() {
        return SpUtils.getDefault().getString("SP_BANK_FR");
    }

    public static String getBankNameTw() {
        return SpUtils.getDefault().getString("SP_BANK_TW");
    }

    // Returns the bank address for the current language.
    public static String getBankAddress() {
        // Uses the same code-to-variant mapping as getBankName, reading the SP_COM_BANK_ADDRESS
        // keys.
        switch (UserPrefs.getLanguage()) {
            case 1:
                return getBankAddressCn();
            case 2:
                return getBankAddressTw();
            case 3:
                return getBankAddressEn();
            case 4:
                return getBankAddressFr();
            default:
                return getBankAddressEn();
        }
    }

    public static String getBankAddressCn() {
        return SpUtils.getDefault().getString("SP_COM_BANK_ADDRESSCN");
    }

    public static String getBankAddressEn() {
        return SpUtils.getDefault().getString("SP_COM_BANK_ADDRESS");
    }

    public static String getBankAddressFr() {
        return SpUtils.getDefault().getString("SP_COM_BANK_ADDRESSFR");
    }

    public static String getBankAddressTw() {
        return SpUtils.getDefault().getString("SP_COM_BANK_ADDRESSTW");
    }

    public static String getAccountName() {
        return SpUtils.getDefault().getString("SP_ACCOUNT_NAME");
    }

    public static String getAccountNumber() {
        return SpUtils.getDefault().getString("SP_ACCOUNT_NUMBER");
    }

    public static String getSwiftCode() {
        return SpUtils.getDefault().getString("SP_SWIFT_CODE");
    }

    public static String getRates() {
        return SpUtils.getDefault().getString("SP_RANTS");
    }

    public static int getHandFee() {
        return SpUtils.getDefault().getInt("SP_HAND_FEE");
    }

    /**
     * This is the only string getter here that passes an explicit default, so callers get "" when
     * no value has been saved.
     */
    public static String getLearnShow() {
        return SpUtils.getDefault().getString("sp_discover_learn_show", "");
    }

    public static String getArtPayAccountName() {
        return SpUtils.getDefault().getString("SP_ARTPAY_ACCOUNT_NAME");
    }

    public static String getArtPayAccountNumber() {
        return SpUtils.getDefault().getString("SP_ARTPAY_ACCOUNTNUMBER");
    }

    public static String getArtPaySwiftCode() {
        return SpUtils.getDefault().getString("SP_ARTPAY_SWIFTCODE");
    }

    // Returns the ArtPay bank name for the current language.
    public static String getArtPayBankName() {
        // Same mapping as getBankName, applied to the ArtPay bank name keys.
        switch (UserPrefs.getLanguage()) {
            case 1:
                return getArtPayBankNameCn();
            case 2:
                return getArtPayBankNameTw();
            case 3:
                return getArtPayBankNameEn();
            case 4:
                return getArtPayBankNameFr();
            default:
                return getArtPayBankNameEn();
        }
    }

    public static String getArtPayBankNameCn() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKNAMECN");
    }

    public static String getArtPayBankNameEn() {
        // setArtPayBankEn writes the English ArtPay name under SP_ARTPAY_BANKEN, so this getter
        // and that setter must keep the same key.
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKEN");
    }

    public static String getArtPayBankNameFr() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKFR");
    }

    public static String getArtPayBankNameTw() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKTW");
    }

    // Returns the ArtPay bank address for the current language.
    public static String getArtPayBankAddress() {
        // Same mapping again, applied to the ArtPay address keys, which setArtPayBankAddress and
        // its siblings can also write directly.
        switch (UserPrefs.getLanguage()) {
            case 1:
                return getArtPayBankAddressCn();
            case 2:
                return getArtPayBankAddressTw();
            case 3:
                return getArtPayBankAddressEn();
            case 4:
                return getArtPayBankAddressFr();
            default:
                return getArtPayBankAddressEn();
        }
    }

    public static String getArtPayBankAddressCn() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKADDRESSCN");
    }

    public static String getArtPayBankAddressEn() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKADDRESSEN");
    }

    public static String getArtPayBankAddressFr() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKADDRESSFR");
    }

    public static String getArtPayBankAddressTw() {
        return SpUtils.getDefault().getString("SP_ARTPAY_BANKADDRESSTW");
    }
}
