/*
 * Gson adapter for String that passes values straight through the streaming writer and reader,
 * with null mapped to JSON null in both directions.
 */
package com.ralmerel.camera;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes string values, keeping JSON nulls as null.
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public final void write(JsonWriter out, String value) throws IOException {
        try {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String read(JsonReader in) throws IOException {
        // Starts as null so that a JSON null token comes back as null rather than as an empty
        // string.
        String value = null;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                // nextString also accepts number tokens, so a JSON 12 reads back as the text "12".
                value = in.nextString();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = "";
            }
        }
        return value;
    }
}
