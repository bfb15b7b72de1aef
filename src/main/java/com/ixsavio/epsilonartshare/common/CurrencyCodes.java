/*
 * Holds seven currency codes in one shared, implicitly static string array.
 */
package com.ixsavio.epsilonartshare.common;

public interface CurrencyCodes {
    String[] codes = {"HKD", "CNY", "EUR", "TWD", "SGD", "KRW", "JPY"};
}
