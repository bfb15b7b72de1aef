/*
 * Supplies NumberAdapter's two hooks for Double: parse for quoted text such as "2.5", next for a
 * bare JSON number.
 */
package com.ixsavio.epsilonartshare.http;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** Reads Double fields leniently (see NumberAdapter). */
public class DoubleAdapter extends NumberAdapter<Double> {

    @Override
    Double parse(String value) {
        return Double.valueOf(value);
    }

    @Override
    Double next(JsonReader in) throws IOException {
        return in.nextDouble();
    }
}
