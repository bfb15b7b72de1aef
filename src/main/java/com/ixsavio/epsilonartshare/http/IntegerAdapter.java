/*
 * Supplies NumberAdapter's two hooks for Integer: parse for quoted text such as "42", next for a
 * bare number; quoted "4.2" fails Integer.valueOf.
 */
package com.ixsavio.epsilonartshare.http;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads Integer fields leniently (see NumberAdapter). */
public class IntegerAdapter extends NumberAdapter<Integer> {

    @Override
    Integer parse(String value) {
        return Integer.valueOf(value);
    }

    @Override
    Integer next(JsonReader in) throws IOException {
        return in.nextInt();
    }
}
