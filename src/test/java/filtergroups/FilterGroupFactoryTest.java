package filtergroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import java.util.HashSet;
import java.util.Set;

import gl.GLFilter;
import glfilters.ColorFilterProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterGroupFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachPresetKeepsItsOwnBlendWhenAllAreBuiltTogether() {
        // As FilterListLoader builds the whole list F0 to F88 before any is drawn.
        FilterGroupFactory factory = new FilterGroupFactory(context, false);
        FilterGroup[] presets = new FilterGroup[89];
        for (int i = 0; i < presets.length; i++) {
            presets[i] = (FilterGroup) factory.create(i);
        }
        Set<String> shaders = new HashSet<>();
        for (int i = 0; i < presets.length; i++) {
            assertEquals(i, presets[i].getColorFilterId());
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
}
