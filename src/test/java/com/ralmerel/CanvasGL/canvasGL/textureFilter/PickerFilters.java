package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;
import android.content.Intent;

import com.ralmerel.camera.activities.CameraActivity;

import app.camera.callbacks.FilterListLoader;

import filterlist.FilterEntry;

import java.util.LinkedHashMap;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The filter picker's full list, made by the camera screen's own FilterListLoader on a camera screen
 * that the app starts as MainActivity does.
 */
public final class PickerFilters {
    /**
     * Keys are entry names in the loader's order. A repeated name keeps its first position, but
     * the later filter replaces the earlier one.
     */
    public static LinkedHashMap<String, BasicTextureFilter> build(Context context) {
        Intent intent = new Intent(context, CameraActivity.class).putExtra("INTENT_CAPTURE_MODE", "REGULAR");
        // The activity is only created, not started or resumed.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).create().get();
        LinkedHashMap<String, BasicTextureFilter> list = new LinkedHashMap<>();
        // call() returns an untyped list, so each entry is cast to FilterEntry.
        for (Object entry : (List<?>) new FilterListLoader(activity).call()) {
            list.put(((FilterEntry) entry).name, ((FilterEntry) entry).filter);
        }
        return list;
    }
}
