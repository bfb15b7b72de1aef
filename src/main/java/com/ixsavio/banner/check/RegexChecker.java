package com.ixsavio.banner.check;

import java.util.regex.Pattern;

public class RegexChecker {

    /**
     * A local part, "@", and a domain with at least one dot, e.g. "ann@example.com".
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String input) {
        return EMAIL.matcher(input).matches();
    }
}
