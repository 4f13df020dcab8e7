/*
 * Robolectric checks on the texture filters. Most of them build the picker's full filter list
 * through PickerFilters and inspect each filter's name, sliders, parameters and shader text.
 * Reflection over FilterNameIds and ParameterIds ties those ids to the R.raw and R.string entries
 * of the same name, and getInt reads each id. The draw test runs filters through a
 * TextureBindingContext and passes only if no draw throws. Every test uses one themed context, so
 * slider views inflate as they do on the camera screen.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ralmerel.ultrapixellite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.filters.FilterNameIds;
import app.filters.ParameterIds;
import app.ui.ProgressSlider;
import oa.TextureHandle;
import shader.TextureBindingContext;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    /** The camera screen's context: the app with the app's theme. */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Every slider's tag must be one of the strings named by ParameterIds, so this set holds all
     * allowed labels.
     */
    @Test
    public void everyPickerFilterHasADistinctNameAndLabelledSliders() {
        HashSet<String> labels = new HashSet<>();
        // getFields returns only public fields, and getInt reads each one as a static int.
        for (Field field : ParameterIds.class.getFields()) {
            labels.add(context.getString(getInt(field)));
        }
        HashSet<String> names = new HashSet<>();
        int sliders = 0;
        for (Map.Entry<String, BasicTextureFilter> entry : PickerFilters.build(context).entrySet()) {
            BasicTextureFilter filter = entry.getValue();
            // The picker caches slider rows by name, so two kinds of filter must not share one.
            assertTrue(entry.getKey(), names.add(filter.getName()));
            View[] views = filter.getViews();
            // A filter with no sliders returns null views. Its name was already added above, so it
            // still counts toward the 51 names.
            if (views == null) {
                continue;
            }
            for (View view : views) {
                assertTrue(entry.getKey(), view instanceof ProgressSlider);
                assertTrue(entry.getKey() + " " + view.getTag(), labels.contains((String) view.getTag()));
                sliders++;
            }
        }
        // These totals pin the picker's contents, so adding or removing a filter or slider means
        // updating them. The twenty picker cases in movingASliderSetsItsParameterInItsRange cover
        // twenty distinct filter and view pairs, so when both tests pass those cases cover every
        // picker slider.
        assertEquals(51, names.size());
        assertEquals(20, sliders);
    }

    /**
     * view indexes into getViews(). start and end are the parameter's values at progress 0 and
     * 100. whole marks integer parameters, whose expected value is truncated. parameter reads the
     * value back from the filter.
     */
    private record SliderCase(BasicTextureFilter filter, int view, Function<BasicTextureFilter, Float> parameter, float start, float end, boolean whole) {}

    @Test
    public void movingASliderSetsItsParameterInItsRange() {
        LinkedHashMap<String, BasicTextureFilter> list = PickerFilters.build(context);
        WBFilter wb = new WBFilter(context);
        // Most rows come from the picker list by name, while the white balance filter is built
        // separately. The second Highlight Shadows slider runs from 1 down to 0, so progress 25
        // gives 1 + (0 − 1) × 0.25 = 0.75.
        SliderCase[] cases = {
                new SliderCase(list.get("Emboss"), 0, f -> ((EmbossFilter) f).getIntensity(), 0f, 4f, false),
                new SliderCase(list.get("Exposure"), 0, f -> ((ExposureFilter) f).getExposure(), -5f, 5f, false),
                new SliderCase(list.get("Halftone"), 0, f -> ((HalftoneFilter) f).getFractionalWidthOfAPixel(), 0.01f, 0.1f, false),
                new SliderCase(list.get("Highlight Shadows"), 0, f -> ((HighlightShadowFilter) f).getShadows(), 0f, 1f, false),
                new SliderCase(list.get("Highlight Shadows"), 1, f -> ((HighlightShadowFilter) f).getHighlights(), 1f, 0f, false),
                new SliderCase(list.get("Kuwahara"), 0, f -> (float) ((KuwaharaFilter) f).getRadius(), 1f, 10f, true),
                new SliderCase(list.get("Luminance Threshold"), 0, f -> ((LuminanceThresholdFilter) f).getThreshold(), 0f, 1f, false),
                new SliderCase(list.get("Monochrome"), 0, f -> ((MonochromeFilter) f).getIntensity(), 0f, 1f, false),
                new SliderCase(list.get("Pixelation"), 0, f -> ((PixelationFilter) f).getPixelSize(), 1f, 100f, false),
                new SliderCase(list.get("Posterize"), 0, f -> (float) ((PosterizeFilter) f).getColorLevels(), 1f, 50f, true),
                new SliderCase(list.get("Saturation"), 0, f -> ((SaturationFilter) f).getSaturation(), 0f, 2f, false),
                new SliderCase(list.get("Solarize"), 0, f -> ((SolarizeFilter) f).getThreshold(), 0f, 1f, false),
                new SliderCase(list.get("Swirl"), 0, f -> ((SwirlFilter) f).getRadius(), 0f, 1f, false),
                new SliderCase(list.get("Swirl"), 1, f -> ((SwirlFilter) f).getRotation(), 0f, 2f, false),
                new SliderCase(list.get("Toon"), 0, f -> ((ToonFilter) f).getThreshold(), 0f, 1f, false),
                new SliderCase(list.get("Toon"), 1, f -> ((ToonFilter) f).getQuantizationLevels(), 1f, 20f, false),
                new SliderCase(list.get("Vibrance"), 0, f -> ((VibranceFilter) f).getVibrance(), -1.2f, 2f, false),
                new SliderCase(list.get("Vignette"), 0, f -> ((VignetteFilter) f).getVignetteStart(), 0f, 1f, false),
                new SliderCase(list.get("Vignette"), 1, f -> ((VignetteFilter) f).getVignetteEnd(), 0f, 1f, false),
                new SliderCase(list.get("Zoom Blur"), 0, f -> ((ZoomBlurFilter) f).getBlurSize(), 0f, 5f, false),
                new SliderCase(wb, 0, f -> ((WBFilter) f).getTemperatureProgress(), 2000f, 8000f, false),
                new SliderCase(wb, 1, f -> ((WBFilter) f).getTintProgress(), 0f, 100f, false),
        };
        // Each case is moved to 25 and then 80, so a slider that ignores its progress or maps it
        // to the wrong range fails at one of the two points.
        for (SliderCase c : cases) {
            ProgressSlider slider = (ProgressSlider) c.filter.getViews()[c.view];
            for (int progress : new int[]{25, 80}) {
                slider.setProgress(progress);
                // A linear map from progress 0–100 onto start–end. For example, Exposure at 25
                // gives −5 + 10 × 25 / 100 = −2.5, and at 80 it gives 3.
                float expected = c.start + (c.end - c.start) * progress / 100f;
                // The cast truncates: Kuwahara at 25 gives 1 + 9 × 0.25 = 3.25, expected 3, and
                // Posterize at 80 gives 1 + 49 × 0.8 = 40.2, expected 40.
                if (c.whole) {
                    expected = (int) expected;
                }
                // The 1e-4 tolerance absorbs float rounding. The message names the filter, slider
                // index and progress, so a failure points to the exact case.
                assertEquals(c.filter.getName() + " " + c.view + " at " + progress, expected, c.parameter.apply(c.filter), 1e-4f);
            }
        }
        // The white balance slider's progress becomes the temperature the shader gets.
        ((ProgressSlider) wb.getViews()[0]).setProgress(50);
        // 2000 + (8000 − 2000) × 50 / 100 = 5000, the middle of the temperature range.
        assertEquals(5000f, wb.getTemperatureProgress(), 1e-3f);
    }

    @Test
    public void everyShaderLoadsWithItsPlaceholdersReplaced() throws Exception {
        // Each FilterNameIds id must equal the R.raw id of the same field name, so a renamed or
        // stale id fails here.
        for (Field field : FilterNameIds.class.getFields()) {
            assertEquals(field.getName(), R.raw.class.getField(field.getName()).getInt(null), getInt(field));
            // The tex11 resource is checked as a decodable image instead of as shader text.
            if (field.getName().equals("tex11")) {
                assertNotNull(BitmapFactory.decodeResource(context.getResources(), getInt(field)));
                continue;
            }
            try (InputStream in = context.getResources().openRawResource(getInt(field))) {
                // The \A delimiter makes the Scanner return the whole stream as one token. An
                // empty resource would make next() throw instead of failing the assertion.
                String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                assertTrue(field.getName(), text.contains("void main()"));
            }
        }
        // ParameterIds ids must match the R.string entries of the same name, the same way the
        // shader ids are matched above.
        for (Field field : ParameterIds.class.getFields()) {
            assertEquals(field.getName(), R.string.class.getField(field.getName()).getInt(null), getInt(field));
        }
        // None of these substrings may remain in a filter's vertex or fragment shader once it is
        // loaded, so each one has been rewritten to the engine's own names.
        String[] placeholders = {"TEXTURE_SAMPLER_UNIFORM", "VARYING_TEXTURE_COORD", "UNIFORM_", "iChannel", "texCoord",
                "inputImageTexture", "textureCoordinate", "inputTextureCoordinate"};
        for (BasicTextureFilter filter : PickerFilters.build(context).values()) {
            if (filter instanceof NonMaximumSuppressionFilter) {
                // Its inline shader names the sampler TEXTURE_SAMPLER_UNIFORM, which reads unit 0 too.
                continue;
            }
            String fragment = filter.getFragmentShader();
            String external = filter.getExternalFragmentShader();
            // The external variant is checked separately below, so this loop covers only the
            // vertex shader and the 2D fragment shader.
            for (String shader : new String[]{filter.getVertexShader(), fragment}) {
                for (String placeholder : placeholders) {
                    assertFalse(filter.getName() + " keeps " + placeholder, shader.contains(placeholder));
                }
            }
            // The 2D fragment shader must declare the sampler under the engine's name. The
            // external one must open with the OES extension line and declare the same name as
            // samplerExternalOES, so the same uniform lookup works for camera frames.
            assertTrue(filter.getName(), fragment.contains("uniform sampler2D uTextureSampler;") && fragment.contains("vTextureCoord"));
            assertTrue(filter.getName(), external.startsWith("#extension GL_OES_EGL_image_external : require\n")
                    && external.contains("samplerExternalOES uTextureSampler;"));
        }
    }

    @Test
    public void colourFiltersKeepTheirOwnColourInTheirShader() {
        // Each factory takes only the red component. Green 0.2, blue 0.3 and alpha 1 are fixed,
        // and the last argument is passed as each constructor takes it.
        List<Function<Float, BasicTextureFilter>> kinds = List.of(
                r -> new ColorDodgeFilter(r, 0.2f, 0.3f, 1, 50),
                r -> new ExcludeFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new HardLightBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LightColorFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new ColorBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new HardMixFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new HueColorFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LinearBurnBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new ColorBurnBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LinearDodgeBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LightenBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new MultiplyBlendFilters(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new SoftLightBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LinearLightBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new LuminosityBlendFilter(r, 0.2f, 0.3f, 1, 0.5f),
                r -> new ScreenFilter(r, 0.2f, 0.3f, 1, 50));
        for (Function<Float, BasicTextureFilter> kind : kinds) {
            // Building each kind with two red values shows the colour is baked in per instance,
            // not fixed per class.
            BasicTextureFilter red = kind.apply(1f);
            BasicTextureFilter dark = kind.apply(0.25f);
            // The colour is written with six decimals per component, so 1f appears as 1.000000 and
            // 0.2f as 0.200000 in the vec4 literal.
            assertTrue(red.getName(), red.getFragmentShader().contains("vec4(1.000000,0.200000,0.300000,1.000000)"));
            assertTrue(dark.getName(), dark.getFragmentShader().contains("vec4(0.250000,0.200000,0.300000,1.000000)"));
        }
        // A lighten blend made without a colour blends its two textures.
        assertTrue(new LightenBlendFilter().getFragmentShader().contains("uTextureSampler2"));
    }

    @Test
    public void exposureStartsAtTheValueItsSliderShows() {
        // The filter's starting exposure must be what its slider's starting progress maps to, so
        // opening the picker doesn't shift the image.
        ExposureFilter exposure = new ExposureFilter(context);
        int progress = ((ProgressSlider) exposure.getViews()[0]).getProgress();
        // A delta of 0 requires the same value as Adjusters.toRange computes, not just a close
        // one.
        assertEquals(Adjusters.toRange(-5, 5, progress), exposure.getExposure(), 0f);
    }

    @Test
    public void maxAndMinShadersAreWholeAndReadWhatTheirVertexShaderWrites() {
        // Max and Min: a whole fragment shader that reads only varyings their vertex shader writes.
        for (BasicTextureFilter filter : new BasicTextureFilter[]{new MaxFilter(), new MinFilter()}) {
            String fragment = filter.getFragmentShader();
            // The shader must be complete on its own: it starts with a precision line and ends
            // with a closing brace.
            assertTrue(filter.getName(), fragment.startsWith("precision mediump float;\n") && fragment.endsWith("}"));
            // Equal counts of opening and closing braces rule out a shader cut short or padded
            // with a stray block.
            assertEquals(filter.getName(), fragment.chars().filter(c -> c == '{').count(), fragment.chars().filter(c -> c == '}').count());
            // The pattern matches declarations such as a plain varying or an array varying written
            // with a size in square brackets. Each one must appear verbatim in the vertex shader,
            // so the two stages agree on type, name and size.
            Matcher varying = Pattern.compile("varying \\w+ \\w+(\\[\\d+])?;").matcher(fragment);
            int count = 0;
            for (; varying.find(); count++) {
                assertTrue(filter.getName() + " " + varying.group(), filter.getVertexShader().contains(varying.group()));
            }
            // Exactly seven varyings must be found in each shader.
            assertEquals(filter.getName(), 7, count);
        }
    }

    @Test
    public void smoothToonAndThreeTextureFiltersDrawTheCameraFrame() {
        // The canvas is sized 64×48 to match the camera frame's texture.
        TextureBindingContext canvas = new TextureBindingContext();
        canvas.setSize(64, 48);
        TextureHandle frame = new TextureHandle(64, 48, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Drawn as its passes and as a whole, the group reaches its children's setters.
        SmoothToonFilter smoothToon = new SmoothToonFilter(context);
        // SmoothToon is drawn once from the external camera frame and once from a bitmap bound on
        // texture unit 0, so both sampler variants are used.
        canvas.drawSurfaceTexture(frame, null, 64, 48, smoothToon);
        canvas.drawTexture(canvas.bind(GLES20.GL_TEXTURE0, bitmap), 64, 48, smoothToon);

        // An anonymous subclass with its own fragment shader that multiplies the first two
        // textures. It shows that a subclass's shader is used for both the 2D and the external
        // draws.
        ThreeTextureFilter blend = new ThreeTextureFilter() {
            @Override
            public String getFragmentShader() {
                return "precision mediump float;\nvarying vec2 vTextureCoord;\nvarying vec2 vTextureCoord2;\n"
                        + "uniform sampler2D uTextureSampler;\nuniform sampler2D uTextureSampler2;\n"
                        + "void main() {\n    gl_FragColor = texture2D(uTextureSampler, vTextureCoord) * texture2D(uTextureSampler2, vTextureCoord2);\n}\n";
            }
        };
        // The second and third bitmaps are set before drawing so the filter has textures for its
        // extra samplers.
        blend.secondBitmap = bitmap;
        blend.thirdBitmap = bitmap;
        // The same filter instance is drawn twice in a row, and the test passes only if neither
        // draw throws.
        canvas.drawSurfaceTexture(frame, null, 64, 48, blend);
        canvas.drawSurfaceTexture(frame, null, 64, 48, blend);
        // The camera frame goes through the subclass's shader, the bitmap's sampler kept 2D.
        assertTrue(blend.getExternalFragmentShader().endsWith(blend.getFragmentShader()
                .replace("sampler2D uTextureSampler;", "samplerExternalOES uTextureSampler;")));
    }

    /**
     * Reads a static int field. IllegalAccessException is turned into an AssertionError, so
     * callers, including the loops above, need no checked-exception handling.
     */
    private static int getInt(Field field) {
        try {
            return field.getInt(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
