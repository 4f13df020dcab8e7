/*
 * Gson adapter for Integer that writes numbers unchanged and reads them leniently from either
 * number or string tokens.
 */
package com.ralmerel.camera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads integers from JSON strings, falling back to 0 on malformed input.
 */
public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public final void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    @Override
    public final Integer read(JsonReader in) throws IOException {
        // A JSON null yields null rather than 0, and only text that fails to parse becomes 0.
        Integer value = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                // nextString also accepts a bare number token. The trim lets padded text such as "
                // 42 " parse to 42, while "4.5" or "abc" throws, is reported, and ends up as 0.
                value = Integer.valueOf(in.nextString().trim());
            } catch (NumberFormatException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                value = 0;
            }
        }
        return value;
    }
}
