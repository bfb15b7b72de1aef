package com.ixsavio.epsilonartshare.common.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Decimal digits only, for whole amounts and interest counts: every field it guards is read with
 * Integer.parseInt or Long.valueOf, SellInterestsActivity's even inside its text watcher. Other
 * characters are dropped, so pasted "1,000" becomes "1000".
 */
public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // null keeps the source unchanged.
        return kept.length() == end - start ? null : kept;
    }
}
