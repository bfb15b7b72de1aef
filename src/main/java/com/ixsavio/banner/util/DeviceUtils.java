/*
 * Reads device facts: telephony presence, model, OS version and device id. It also checks phone
 * numbers against a pattern and returns fixed placeholder strings instead of null when a value is
 * missing.
 */
package com.ixsavio.banner.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

public class DeviceUtils {
    /**
     * Requires a leading plus, one of the listed country-code prefixes, then 1 to 14 digits up to
     * the end of the string.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("\\+(9[976]\\d|8[987530]\\d|6[987]\\d|5[90]\\d|42\\d|3[875]\\d|2[98654321]\\d|9[8543210]|8[6421]|6[6543210]|5[87654321]|4[987654310]|3[9643210]|2[70]|7|1)\\d{1,14}$");
    /**
     * The country code must carry the plus sign, and matches() needs the whole string to fit. So
     * "+1" with "5551234" passes, while "1" with the same number fails.
     */
    public static boolean isPhoneNumber(String phoneNumber, String countryCode) {
        // 构建完整号码
        String fullNumber = countryCode + phoneNumber;
        // 匹配并返回结果
        return PHONE_PATTERN.matcher(fullNumber).matches();
    }
    /**
     * @return 返回1表示有电话，返回0表示无电话。
     */
    public static String hasTelephony(Context context) {
        boolean hasPhone = true;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String str = "1";
        // Only PHONE_TYPE_NONE counts as no phone; every other type gives "1".
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            hasPhone = false;
        }
        if (!hasPhone) {
            str = "0";
        }
        return str;
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model != null ? model : "unknow_model";
    }

    /**
     * Each failure gets its own placeholder: no service, no permission to read the device id, or
     * a null device id.
     */
    public static String getImei(Context ctx) {
        String ime;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ime = "no_permission_ime";
            } else {
                try {
                    // getDeviceId can still throw SecurityException after the permission check
                    // passes, and that case maps to the same no-permission placeholder.
                    ime = tm.getDeviceId() != null ? tm.getDeviceId() : "unknow_ime";
                } catch (SecurityException e) {
                    ime = "no_permission_ime";
                }
            }
            return ime;
        }
        return "unkonw_ime_02";
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion != null ? osVersion : "unknow_version";
    }
}
