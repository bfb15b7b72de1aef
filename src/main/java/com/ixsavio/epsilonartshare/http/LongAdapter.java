/*
 * Supplies NumberAdapter's two hooks for Long: parse for quoted digits, next for a bare number,
 * taking values beyond the int range.
 */
package com.ixsavio.epsilonartshare.http;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads Long fields leniently (see NumberAdapter). */
public class LongAdapter extends NumberAdapter<Long> {

    @Override
    Long parse(String value) {
        return Long.valueOf(value);
    }

    @Override
    Long next(JsonReader in) throws IOException {
        return in.nextLong();
    }
}
