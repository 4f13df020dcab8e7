/*
 * Gson exclusion rules that keep UI and runtime objects out of serialized filters, so filter JSON
 * carries only plain settings. A class or field is skipped when its type is exactly one of a fixed
 * set, or when the field is named "views".
 */
package app.camera.background;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import controls.FilterControl;

import app.ui.ProgressSlider;

import java.util.List;

/** Keeps views, contexts and lists out of serialized filters. */
public final class ViewFieldExclusionStrategy implements ExclusionStrategy {
    /**
     * Matches exact classes only; a subclass such as a Button or an ArrayList is not skipped by
     * this check.
     */
    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return clazz.equals(RecyclerView.class)
                || clazz.equals(View.class)
                || clazz.equals(FilterControl.class)
                || clazz.equals(Context.class)
                || clazz.equals(View[].class)
                || clazz.equals(SeekBar.class)
                || clazz.equals(ProgressSlider.class)
                || clazz.equals(List.class);
    }

    /**
     * Also exact-type matching on the declared type, plus a name check; a field named "views" is
     * dropped whatever its type.
     */
    @Override
    public final boolean shouldSkipField(FieldAttributes attributes) {
        String string = attributes.getName();
        Class<?> type = attributes.getDeclaredClass();
        // Example: a field declared as List is skipped, while one declared as ArrayList is
        // serialized unless its class is skipped.
        return string.equals("views")
                || type.equals(View.class)
                || type.equals(View[].class)
                || type.equals(SeekBar.class)
                || type.equals(ProgressSlider.class)
                || type.equals(Context.class)
                || type.equals(RecyclerView.class)
                || type.equals(FilterControl.class)
                || type.equals(List.class);
    }

}
