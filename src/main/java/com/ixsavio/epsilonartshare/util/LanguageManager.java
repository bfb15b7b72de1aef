/*
 * Decides which of four language codes the app uses: 1 for Simplified Chinese, 2 for Traditional
 * Chinese, 3 for English and 4 for French. Logged-in users get the language stored in UserPrefs.
 * Guests get detectLanguage, which caches its first answer under SP_LANGUAGE so later calls skip
 * locale detection. getLocale turns the code into a java.util.Locale and records the same code in
 * LanguageStore.
 */
package com.ixsavio.epsilonartshare.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.ixsavio.banner.util.AppUtils;
import com.ixsavio.banner.util.SpUtils;

public class LanguageManager {

    /**
     * The holder class is loaded, and the single instance built, only when getInstance first
     * touches Holder.
     */
    public static class Holder{
        private static final LanguageManager INSTANCE = new LanguageManager();

    }

    public static LanguageManager getInstance(){
        return Holder.INSTANCE;
    }
    public static  int getCurrentLanguage(){
        if (UserPrefs.isLoggedIn()){
            return UserPrefs.getLanguage();
        }else {
            //游客取系统语言
            return getInstance().detectLanguage();
        }
    }


    /**
     * 获取语言
     */
    public  int detectLanguage(){
        // Any positive cached value wins, so once a guest's language is stored, later changes to
        // the system locale no longer affect it.
        if (SpUtils.getDefault().getInt("SP_LANGUAGE")>0){
            return SpUtils.getDefault().getInt("SP_LANGUAGE");
        }
        int language;
        Locale locale;
        // APP内语言优先级  APP内设置 > 系统默认语言
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = Locale.getDefault();
        }
        else {
            locale = AppUtils.getApplication().getResources().getConfiguration().getLocales().get(0);
            if(locale==null){
                locale = Locale.getDefault();
            }
        }

        // The tests use contains rather than equals. Example: zh_TW contains zh but its country
        // lacks CN, giving 2; zh_CN gives 1; fr_CA gives 4; de_DE or an empty language gives 3.
        String localeLan = locale.getLanguage();
        if(!TextUtils.isEmpty(localeLan)&& localeLan.contains("fr")) {
            language = 4;
        } else
        if(!TextUtils.isEmpty(localeLan)&& localeLan.contains("zh")) {
                if(locale.getCountry().contains("CN")) {
                    language = 1;
                }
                else {
                    language = 2;
                }
        } else {
            language = 3;
        }
        SpUtils.getDefault().putInt("SP_LANGUAGE",language);
        return language;
    }

    public Locale getLocale(){
        // Any code other than 1 to 4 keeps this English default.
        Locale locale = Locale.ENGLISH;
        switch (getCurrentLanguage()){
            case 3:
                locale = Locale.ENGLISH;
                break;
            case 4:
                locale = Locale.FRENCH;
                break;
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
        }
       LanguageStore.INSTANCE.setLanguage(getCurrentLanguage());
        return locale;
    }
}
