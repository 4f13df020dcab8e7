/*
 * Converts Camera.Area to and from a five-number JSON array through Gson's streaming API. write
 * and read share one field order, and a JSON null stands for a null area.
 */
package com.ralmerel.camera;

import android.graphics.Rect;
import android.hardware.Camera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The JSON form is an array of five values with no keys, in a fixed order that read() must match.
 */
public class CameraAreaTypeAdapter extends TypeAdapter<Camera.Area> {

    @Override
    public final void write(JsonWriter out, Camera.Area value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        out.value(value.rect.left);
        out.value(value.rect.bottom);
        out.value(value.rect.right);
        out.value(value.rect.top);
        out.value(value.weight);
        out.endArray();
    }

    @Override
    public final Camera.Area read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            int left, bottom, right, top, weight;
            in.beginArray();
            left = in.nextInt();
            bottom = in.nextInt();
            right = in.nextInt();
            top = in.nextInt();
            weight = in.nextInt();
            in.endArray();

            // Rect takes left, top, right, bottom, so the values are reordered here: the array
            // [10, 90, 50, 20, 1] gives Rect(10, 20, 50, 90) with weight 1.
            Rect rect = new Rect(left, top, right, bottom);
            return new Camera.Area(rect, weight);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }
}
