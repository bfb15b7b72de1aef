package com.ixsavio.epsilonartshare.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Prices in currency units with at most two decimals, so the smallest is 0.01 as the sell and
 * modify screens require. Characters other than digits and one point are dropped (a formatted
 * "2,500.50" becomes "2500.50"); a point may not come first, and an edit that would give a third
 * decimal is refused.
 */
public class PriceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String before = dest.subSequence(0, dstart).toString();
        String after = dest.subSequence(dend, dest.length()).toString();
        boolean hasPoint = before.contains(".") || after.contains(".");
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c)) {
                kept.append(c);
            } else if (c == '.' && !hasPoint && before.length() + kept.length() > 0) {
                kept.append(c);
                hasPoint = true;
            }
        }
        String result = before + kept + after;
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > 2) {
            return "";
        }
        // null keeps the source unchanged.
        return kept.length() == end - start ? null : kept;
    }
}
