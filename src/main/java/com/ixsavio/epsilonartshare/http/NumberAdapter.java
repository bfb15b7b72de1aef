package com.ixsavio.epsilonartshare.http;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads number fields as the server may send them: a number, a number in quotes, null, or an empty
 * string. Null and an empty string both leave the field null, as an absent key does. Writes null
 * as null, so serializeNulls still applies.
 */
abstract class NumberAdapter<T extends Number> extends TypeAdapter<T> {

    abstract T parse(String value);

    abstract T next(JsonReader in) throws IOException;

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        out.value(value);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.STRING) {
            String value = in.nextString().trim();
            if (value.isEmpty()) {
                return null;
            }
            try {
                return parse(value);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return next(in);
    }
}
