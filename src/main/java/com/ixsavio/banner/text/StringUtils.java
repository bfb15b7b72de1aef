/*
 * Splits comma-separated text into a list of integers or a list of strings, returning an empty
 * list for null or empty input.
 */
package com.ixsavio.banner.text;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static List<Integer> parseIntegers(String data) {
        List<Integer> datas = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            String[] datasStr = data.split(",");
            if (datasStr.length > 0) {
                for (int i = 0; i < datasStr.length; i++) {
                    // Empty pieces are skipped, and the first piece that is not a plain integer
                    // ends parsing while keeping the values before it, so "1,,2,x,3" gives [1, 2].
                    if (!TextUtils.isEmpty(datasStr[i])) {
                        try {
                            datas.add(Integer.valueOf(datasStr[i]));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
        return datas;
    }

    public static List<String> parseStrings(String data) {
        String[] strArr;
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data) && (strArr = data.split(",")).length > 0) {
            for (int i = 0; i < strArr.length; i++) {
                // Empty pieces are kept as "", so "a,,b" gives three entries, but split drops
                // trailing empties, so "a,b," gives two.
                if (TextUtils.isEmpty(strArr[i])) {
                    strArr[i] = "";
                }
                list.add(strArr[i]);
            }
        }
        return list;
    }
}
