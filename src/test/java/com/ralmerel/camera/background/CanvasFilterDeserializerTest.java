package com.ralmerel.camera.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PickerFilters;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.ultrapixellite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import app.ui.ProgressSlider;

@RunWith(RobolectricTestRunner.class)
public class CanvasFilterDeserializerTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * What BackgroundJobLauncher's ViewFieldExclusionStrategy keeps out of the JSON: the sliders. It
     * is given for both directions: for writing only, Gson still binds the view fields and fails.
     */
    private static final ExclusionStrategy NO_VIEWS = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getName().equals("views") || f.getDeclaredClass() == View[].class || f.getDeclaredClass() == Context.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    @Test
    public void aFilterListSurvivesTheRoundTripOfTheBackgroundJobs() {
        Gson writer = new GsonBuilder().setExclusionStrategies(NO_VIEWS).create();
        ArrayList<TextureFilter> filters = new ArrayList<>(PickerFilters.build(context).values());
        for (TextureFilter filter : filters) {
            View[] views = ((BasicTextureFilter) filter).getViews();
            if (views != null) {
                ((ProgressSlider) views[0]).setProgress(20);
            }
        }
        String json = writer.toJson(filters);

        // The worker registers each class under its simple name and reads the list back.
        CanvasFilterDeserializer deserializer = new CanvasFilterDeserializer();
        for (TextureFilter filter : filters) {
            deserializer.classesByName.put(filter.getClass().getSimpleName(), filter.getClass());
        }
        Gson reader = new GsonBuilder().registerTypeAdapter(TextureFilter.class, deserializer).create();
        Type listType = TypeToken.getParameterized(Collection.class, TextureFilter.class).getType();
        ArrayList<TextureFilter> restored = new ArrayList<>(reader.<Collection<TextureFilter>>fromJson(json, listType));

        assertEquals(filters.size(), restored.size());
        for (int i = 0; i < filters.size(); i++) {
            assertSame(filters.get(i).getClass(), restored.get(i).getClass());
            assertEquals(filters.get(i).getName(), writer.toJson(filters.get(i)), writer.toJson(restored.get(i)));
        }

        // A class the job did not name cannot be read back, and the job fails instead of guessing.
        deserializer.classesByName.remove("SwirlFilter");
        assertThrows(RuntimeException.class, () -> reader.fromJson(json, listType));
    }
}
