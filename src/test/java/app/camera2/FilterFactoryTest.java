/*
 * Checks that FilterFactory.createFilter turns each preview TextureFilter into the GLFilter
 * applied to the full picture, 4000x3000 here, with the parameters the preview held. It also
 * checks that buildFilterGroup keeps a FilterGroup's order and drops plain BasicTextureFilter
 * entries. Two helpers carry most of the checks. library handles effects that wrap a GPUImage
 * filter and reads that filter's private fields by reflection. shader handles effects that run
 * their own fragment shader and checks class, variant, size and uniform and varying names. A
 * further test parses BlendFilter's shader text directly.
 */
package app.camera2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.*;
import com.ralmerel.common.ImageSize;
import com.ralmerel.ultrapixellite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.filter.*;
import effects.TinyPlanetFilter;
import gl.GLFilter;
import gl.ImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.*;
import app.ui.ProgressSlider;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
    /**
     * Wraps the application in AppTheme so the slider views the filters create can resolve the
     * theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Passed to every createFilter call, so sized effects must report exactly these width and
     * height values.
     */
    private final ImageSize size = new ImageSize(4000, 3000);

    private GLFilter map(TextureFilter filter) {
        return FilterFactory.createFilter(context, size, filter);
    }

    /**
     * ReflectionHelpers reads private fields by name, so each name passed in must match a real
     * field of the effect or GPUImage class, or the read throws.
     */
    private static Object field(Object target, String name) {
        return ReflectionHelpers.getField(target, name);
    }

    /** The effect is effectClass drawing with GPUImage's libraryClass, whose fields hold the values. */
    private void library(TextureFilter filter, Class<?> effectClass, Class<?> libraryClass, Object... fieldsAndValues) {
        // fieldsAndValues alternates field name and expected value, so an odd count would index
        // past the end at i + 1.
        GLFilter effect = map(filter);
        assertSame(filter.getName(), effectClass, effect.getClass());
        // The cast needs the effect to be a LibraryEffect; any other class fails the test here
        // with ClassCastException.
        GPUImageFilter inner = ((LibraryEffect) effect).filter;
        assertSame(filter.getName(), libraryClass, inner.getClass());
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            Object actual = field(inner, (String) fieldsAndValues[i]);
            Object expected = fieldsAndValues[i + 1];
            // Arrays are compared element by element within 1e-6 and single floats within 1e-5, so
            // slider-derived decimals such as 0.037 can match. Anything else, such as the int
            // Kuwahara radius, is compared with equals.
            if (expected instanceof float[]) {
                assertArrayEquals(filter.getName(), (float[]) expected, (float[]) actual, 1e-6f);
            } else if (expected instanceof Float) {
                assertEquals(filter.getName() + " " + fieldsAndValues[i], (Float) expected, (Float) actual, 1e-5f);
            } else {
                assertEquals(filter.getName() + " " + fieldsAndValues[i], expected, actual);
            }
        }
    }

    /** The effect runs the filter's shader file with GPUImage's names, sized to the picture when sized. */
    private void shader(TextureFilter filter, Class<?> effectClass, int variant, boolean sized) {
        GLFilter effect = map(filter);
        assertSame(filter.getName(), effectClass, effect.getClass());
        // Effect classes without a variant field pass -1 so that the reflection read is skipped.
        if (variant >= 0) {
            assertEquals(filter.getName(), variant, field(effect, "variant"));
        }
        // Unsized effects keep width and height at 0.
        assertEquals(filter.getName(), sized ? 4000 : 0, effect.width);
        assertEquals(filter.getName(), sized ? 3000 : 0, effect.height);
        String fragment = (String) field(effect, "fragmentShader");
        // The shader must use GPUImage's inputImageTexture and textureCoordinate and must contain
        // no iChannel or texCoord.
        assertTrue(filter.getName(), fragment.contains("inputImageTexture") && fragment.contains("textureCoordinate"));
        assertFalse(filter.getName(), fragment.contains("iChannel") || fragment.contains("texCoord"));
    }

    @Test
    public void eachShaderOfTheIntOnlyBlendFilterIsWholeAndReadsWhatItsVertexShaderWrites() {
        // Mode 2 is Color Invert; mode 6 keeps the darkest of thirteen neighbouring samples.
        for (int mode : new int[]{2, 6}) {
            GLFilter filter = new BlendFilter(mode);
            String vertex = (String) field(filter, "vertexShader");
            String fragment = (String) field(filter, "fragmentShader");
            // A limit of -1 keeps trailing empty pieces, so each split yields one more piece than
            // there are braces. For example, "a{b}" gives 2 pieces for each brace, so equal counts
            // mean as many opening as closing braces.
            assertEquals(fragment, fragment.split("\\{", -1).length, fragment.split("}", -1).length);
            for (String line : fragment.split("\n")) {
                if (line.startsWith("varying ")) {
                    // Given "varying highp vec2 a, b;", the line becomes "varying vec2 a, b" and
                    // then ["varying", "vec2", "a", "b"]. The vertex shader must then declare
                    // "varying vec2 a;" and "varying vec2 b;" separately and without highp.
                    String[] words = line.replace("highp ", "").replace(";", "").split(",? ");
                    for (int i = 2; i < words.length; i++) {
                        assertTrue(line, vertex.contains("varying " + words[1] + " " + words[i] + ";"));
                    }
                }
            }
        }
    }

    @Test
    public void eachPreviewFilterBecomesTheStillImageFilterWithTheSameParameters() {
        // The map is keyed by the display names looked up below, and each entry is the preview
        // filter.
        LinkedHashMap<String, BasicTextureFilter> list = PickerFilters.build(context);
        // Parameters are taken from the sliders as the user left them.
        for (BasicTextureFilter filter : list.values()) {
            // Filters without controls return null views. Every slider is moved to 30, so each
            // expected value below is what its filter yields at that position.
            if (filter.getViews() != null) {
                for (View view : filter.getViews()) {
                    ((ProgressSlider) view).setProgress(30);
                }
            }
        }
        // "Original" becomes a plain GLFilter, not a subclass.
        assertSame(GLFilter.class, map(list.get("Original")).getClass());
        shader(list.get("Ascii"), ShaderEffect.class, 0, true);
        shader(list.get("Deform"), EdgeEffect.class, 0, true);
        shader(list.get("Blue-Orange"), ResolutionShaderFilter.class, 0, false);
        shader(list.get("Cartoon"), BlendFilter.class, -1, false);
        shader(list.get("Casting"), ResolutionShaderFilter.class, 1, true);
        // Some effect classes serve several GPUImage filters, as TinyPlanetFilter does here and
        // for TinyPlanet below. Only the inner library class check tells such cases apart.
        library(list.get("CGA Color Space"), TinyPlanetFilter.class, GPUImageCGAColorspaceFilter.class);
        shader(list.get("Chromatic Aberration"), ShaderEffect.class, 1, true);
        shader(list.get("Color Invert"), BlendFilter.class, -1, false);
        shader(list.get("Cracked"), ResolutionShaderFilter.class, 2, true);
        library(list.get("Edge Detection 1"), MaskEdgeEffect.class, GPUImageDirectionalSobelEdgeDetectionFilter.class);
        shader(list.get("Edge Detection 2"), EdgeEffect.class, 1, true);
        library(list.get("Emboss"), EmbossEffect.class, GPUImageEmbossFilter.class, "intensity", 1.2f);
        shader(list.get("Interference"), ShaderEffect.class, 2, true);
        library(list.get("Exposure"), ExposureEffect.class, GPUImageExposureFilter.class, "exposure", -2f);
        FalseColorFilter falseColor = (FalseColorFilter) list.get("False Color");
        // The expected colours are read from the preview filter itself rather than given as
        // constants.
        library(falseColor, FalseColorEffect.class, GPUImageFalseColorFilter.class,
                "firstColor", falseColor.getFirstColor(), "secondColor", falseColor.getSecondColor());
        shader(list.get("Grayscale"), GrayscaleEffect.class, -1, false);
        library(list.get("Halftone"), CrosshatchEffect.class, GPUImageHalftoneFilter.class, "fractionalWidthOfAPixel", 0.037f);
        shader(list.get("Hexagon Mosaic"), ShaderEffect.class, 3, true);
        library(list.get("Highlight Shadows"), HighlightShadowEffect.class, GPUImageHighlightShadowFilter.class,
                "shadows", 0.3f, "highlights", 0.7f);
        library(list.get("Kuwahara"), KuwaharaEffect.class, GPUImageKuwaharaFilter.class, "radius", 3);
        library(list.get("Laplacian"), LaplacianEffect.class, GPUImageLaplacianFilter.class);
        shader(list.get("Lego"), ResolutionShaderFilter.class, 3, true);
        shader(list.get("Lichtenstein Esque"), ShaderEffect.class, 4, true);
        shader(list.get("Luminance"), GrayscaleEffect.class, -1, false);
        library(list.get("Luminance Threshold"), LuminanceThresholdEffect.class, GPUImageLuminanceThresholdFilter.class, "threshold", 0.3f);
        shader(list.get("Mirror"), ResolutionShaderFilter.class, 4, false);
        shader(list.get("Money"), ShaderEffect.class, 5, true);
        library(list.get("Monochrome"), MonochromeEffect.class, GPUImageMonochromeFilter.class,
                "intensity", 0.3f, "color", ((MonochromeFilter) list.get("Monochrome")).getColor());
        shader(list.get("Negative"), ResolutionShaderFilter.class, 5, false);
        shader(list.get("Noise Warp"), ShaderEffect.class, 6, true);
        library(list.get("NMS"), MaskEdgeEffect.class, GPUImageNonMaximumSuppressionFilter.class);
        shader(list.get("Nostalgia"), ResolutionShaderFilter.class, 6, true);
        library(list.get("Pixelation"), PixelationEffect.class, GPUImagePixelationFilter.class, "pixel", 30.7f);
        // library does not check size, so Pixelation's picture width is asserted separately.
        assertEquals(4000, map(list.get("Pixelation")).width);
        shader(list.get("Polygonization"), ResolutionShaderFilter.class, 7, true);
        library(list.get("Posterize"), KuwaharaEffect.class, GPUImagePosterizeFilter.class, "colorLevels", 15);
        shader(list.get("Refraction"), RefractionEffect.class, -1, true);
        // Refraction's shader must also declare a second input texture.
        assertTrue(((String) field(map(list.get("Refraction")), "fragmentShader")).contains("uniform sampler2D inputImageTexture2;"));
        shader(list.get("Relief"), ShaderEffect.class, 7, true);
        library(list.get("Saturation"), ValueEffect.class, GPUImageSaturationFilter.class, "saturation", 0.6f);
        library(list.get("Sepia"), SepiaToneEffect.class, GPUImageSepiaToneFilter.class);
        library(list.get("Sobel"), SobelThresholdEffect.class, GPUImageSobelThresholdFilter.class, "threshold", 0.9f);
        library(list.get("Solarize"), LuminanceThresholdEffect.class, GPUImageSolarizeFilter.class, "threshold", 0.3f);
        library(list.get("Swirl"), SwirlEffect.class, GPUImageSwirlFilter.class, "radius", 0.3f, "angle", 0.6f);
        shader(list.get("TileMosaic"), ShaderEffect.class, 8, true);
        library(list.get("Toon"), ToonEffect.class, GPUImageToonFilter.class, "threshold", 0.3f, "quantizationLevels", 6.7f);
        shader(list.get("Triangle Mosaic"), EdgeEffect.class, 2, true);
        library(list.get("Vibrance"), LuminanceThresholdEffect.class, GPUImageVibranceFilter.class, "vibrance", -0.24f);
        library(list.get("Vignette"), VignetteEffect.class, GPUImageVignetteFilter.class, "vignetteStart", 0.3f, "vignetteEnd", 0.3f);
        shader(list.get("Water Reflection"), ShaderEffect.class, 9, true);
        library(list.get("Weak Pixel Inclusion"), MaskEdgeEffect.class, GPUImageWeakPixelInclusionFilter.class);
        library(list.get("Zoom Blur"), ColorMatrixEffect.class, GPUImageZoomBlurFilter.class, "blurSize", 1.5f);

        // Filters the pro controls and presets use.
        WBFilter wb = new WBFilter(context);
        ((ProgressSlider) wb.getViews()[0]).setProgress(25);
        // The white balance slider is set to 25 and must give temperature 3500 and tint 0.
        library(wb, HazeEffect.class, GPUImageWhiteBalanceFilter.class, "temperature", 3500f, "tint", 0f);
        GammaFilter gamma = new GammaFilter(context);
        ((ProgressSlider) gamma.getViews()[0]).setProgress(75);
        library(gamma, ValueEffect.class, GPUImageGammaFilter.class, "gamma", 1.5f);
        ContrastFilter contrast = new ContrastFilter(context);
        ((ProgressSlider) contrast.getViews()[0]).setProgress(75);
        library(contrast, ValueEffect.class, GPUImageContrastFilter.class, "contrast", 1.5f);
        HazeFilter haze = new HazeFilter(context);
        ((ProgressSlider) haze.getViews()[1]).setProgress(100);
        // Only the second haze slider is moved, to 100; the other keeps its default.
        library(haze, HazeEffect.class, GPUImageHazeFilter.class, "distance", 0f, "slope", 0.3f);
        library(new TinyPlanet(), TinyPlanetFilter.class, GPUImageFilter.class);
        // With its slider untouched, brightness must come out as 0.
        library(new BrightnessFilter(context), ValueEffect.class, GPUImageBrightnessFilter.class, "brightness", 0f);
        library(new HueFilter(context), ExposureEffect.class, GPUImageHueFilter.class);
        RGBFilter rgb = new RGBFilter(context);
        ((ProgressSlider) rgb.getViews()[2]).setProgress(25);
        library(rgb, RGBEffect.class, GPUImageRGBFilter.class, "red", 1f, "green", 1f, "blue", 0.5f);
        CrosshatchFilter crosshatch = new CrosshatchFilter(context);
        ((ProgressSlider) crosshatch.getViews()[1]).setProgress(50);
        library(crosshatch, CrosshatchEffect.class, GPUImageCrosshatchFilter.class, "crossHatchSpacing", 0.03f, "lineWidth", 0.003f);
        // Scales red, green and blue by half and keeps alpha; the array is compared with the
        // float-array tolerance.
        float[] matrix = {0.5f, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 1};
        library(new ColorMatrixFilter(context, matrix), ColorMatrixEffect.class, GPUImageColorMatrixFilter.class,
                "colorMatrix", matrix, "intensity", 1f);
        library(new BulgeDistortionFilter(context), BulgeEffect.class, GPUImageBulgeDistortionFilter.class, "radius", 0.25f, "scale", 0.5f);
        library(new SphereRefractionFilter(context), SphereRefractionEffect.class, GPUImageSphereRefractionFilter.class,
                "radius", 0.25f, "refractiveIndex", 0.71f);
        // Only the class is checked here, so the cast to LibraryEffect is not needed for colour
        // balance.
        assertSame(ColorBalanceEffect.class, map(new ColorBalanceFilter(context)).getClass());
    }

    @Test
    public void aGroupKeepsItsOrderAndLeavesOutPlainFilters() {
        // The plain BasicTextureFilter sits second, and the expected list below has three classes
        // in the remaining order.
        FilterGroup group = new FilterGroup(Arrays.asList(new ExposureFilter(context), new BasicTextureFilter(),
                new GammaFilter(context), new TinyPlanet()));
        ImageFilterGroup glGroup = FilterFactory.buildFilterGroup(context, size, group);
        ArrayList<Class<?>> classes = new ArrayList<>();
        for (GPUImageFilter filter : glGroup.group.getFilters()) {
            classes.add(filter.getClass());
        }
        assertEquals(Arrays.asList(ExposureEffect.class, ValueEffect.class, TinyPlanetFilter.class), classes);
    }
}
