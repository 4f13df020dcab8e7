package filtergroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.filter.BlendFilter;
import app.filter.GrayscaleEffect;
import gl.GLFilter;
import glfilters.ColorFilterProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachPresetKeepsItsOwnBlendWhenAllAreBuiltTogether() {
        // As FilterListLoader builds the whole list F0 to F88 before any is drawn.
        FilterGroupFactory factory = new FilterGroupFactory(context, false);
        // Presets 0 to 88. All are built before any is checked, so a blend that one preset leaves
        // on shared state would show up in an earlier one.
        FilterGroup[] presets = new FilterGroup[89];
        for (int i = 0; i < presets.length; i++) {
            presets[i] = (FilterGroup) factory.create(i);
        }
        Set<String> shaders = new HashSet<>();
        for (int i = 0; i < presets.length; i++) {
            // The group keeps the index it was built from as its colour filter id.
            assertEquals(i, presets[i].getColorFilterId());
            // Joining every pass's source makes two groups count as the same only when all their
            // passes match. That gives 89 - 10 = 79 distinct shaders.
            StringBuilder shader = new StringBuilder();
            for (TextureFilter filter : presets[i].getFilters()) {
                shader.append(filter.getFragmentShader());
            }
            shaders.add(shader.toString());
        }
        // Each colour blend is baked into its own shader; only the eleven saturation presets F55 to
        // F65 share theirs and differ in their uniforms.
        assertEquals(presets.length - 10, shaders.size());

        // The background jobs get the same preset as a still-image filter.
        ColorFilterProvider provider = new ColorFilterProvider(context, true);
        for (int i = 0; i < presets.length; i++) {
            assertTrue(provider.getFilter(i) instanceof GLFilter);
        }
    }

    @Test
    public void stillBlendsKeepAFractionalColourAlphaInDotDecimalsAndCapRaisedSaturation() {
        Locale locale = Locale.getDefault();
        // German formatting writes 0,1 for 0.1. The expected dot-decimal text only appears if the
        // shaders are formatted without the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            // A half-transparent colour blends at half strength in each colour blend.
            GLFilter[] blends = {new BlendFilter(0.1f, 0.2f, 0.3f, 0.5f, 0.5f, 5), new BlendFilter(0.1f, 0.2f, 0.3f, 0.5f, 0.15f, 0),
                    new GrayscaleEffect(0.1f, 0.2f, 0.3f, 0.5f, 0.2f, 2), new GrayscaleEffect(0.1f, 0.2f, 0.3f, 0.5f, 0.3f, 4),
                    new GrayscaleEffect(0.1f, 0.2f, 0.3f, 0.5f, 0.3f, 0), new GrayscaleEffect(0.1f, 0.2f, 0.3f, 0.5f, 40)};
            for (GLFilter blend : blends) {
                // The source is read by field name, so the field must keep this name.
                String shader = ReflectionHelpers.getField(blend, "fragmentShader");
                assertTrue(shader, shader.contains("vec4(0.100000,0.200000,0.300000,0.500000)"));
            }
        } finally {
            // Restored even on failure, so later tests keep their locale.
            Locale.setDefault(locale);
        }
        // F55 raises the saturation of hues near its colour: the clamp's result is kept.
        String hsv = ReflectionHelpers.getField(new ColorFilterProvider(context, true).getFilter(55), "fragmentShader");
        // A clamp( standing as its own statement after a tab would throw its result away.
        assertFalse(hsv, hsv.contains("\tclamp("));
    }
}
