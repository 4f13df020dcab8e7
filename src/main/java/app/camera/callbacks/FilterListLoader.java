/*
 * Builds the filter entries for the camera's filter picker and returns them from call() as a raw
 * Object. Before building, it clears the activity's preview views and its per-name slider view
 * cache, so control views cached from earlier filter instances are not shown for the new ones.
 * With fullList set, it returns one entry per built-in filter, starting with a bare
 * BasicTextureFilter labeled Original. Otherwise it replaces the activity's capture controller
 * with a new group factory and lists a None entry followed by groups created by index. The click
 * handler later reads these entries by position and by their group index.
 */
package app.camera.callbacks;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.AsciiArtFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicDeformFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BlueOrangeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CGAColorspaceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CartoonFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CastingFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ChromaticAberrationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ColorInvertFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CrackedFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.DirectionalSobelEdgeDetectionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EMInterference;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EdgeDetectionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EmbossFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FalseColorFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GrayscaleFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HalftoneFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HexagonMosaicFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HighlightShadowFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.KuwaharaFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LaplacianFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LegoFiedFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LichtensteinEsqueFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LuminanceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LuminanceThresholdFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.MirrorFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.MoneyFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.MonochromeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.NegativeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.NoiseWarpFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.NonMaximumSuppressionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.NostalgiaFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PixelationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PolygonizationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PosterizeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.RefractionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ReliefFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SaturationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SepiaToneFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SobelThresholdFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SolarizeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SwirlFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TileMosaic;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ToonFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TriangleMosaicFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.VibranceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.VignetteFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WaterReflection;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WeakPixelInclusionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ZoomBlurFilter;
import com.ralmerel.camera.activities.CameraActivity;
import com.ralmerel.camera.activities.BaseCameraActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import filtergroups.FilterGroupFactory;
import filterlist.FilterEntry;
import helpers.StringHelper;

/**
 * Each call constructs new filter objects, so no filter instance is shared between lists from
 * different calls.
 */
public final class FilterListLoader implements Callable {
    public final BaseCameraActivity activity;
    /**
     * Chooses in call() between the fixed built-in list and the list of indexed filter groups.
     */
    public final boolean fullList;

    public FilterListLoader(final CameraActivity activity) {
        this.activity = activity;
        // The complete built-in list is always used
        this.fullList = true;
    }

    @Override
    public final Object call() {
        // Preview views held for an earlier list are dropped before any new entry exists.
        if (activity.previewViews.size() > 0) {
            activity.previewViews.clear();
        }

        // The click handler caches control views by filter name, and this call creates new
        // instances under the same names. Clearing the cache keeps a tap from bringing back
        // sliders that belong to the old instances.
        activity.sliderRowCache.viewCache.clear();

        final List<FilterEntry> list;
        if (fullList) {
            list = new ArrayList<>();

            // The click handler looks entries up by position, so this order is the picker's order,
            // and inserting or removing an entry shifts every later index. Most filters take the
            // activity; a few, such as the Sobel, Laplacian and non-maximum suppression filters,
            // are built without it.
            list.addAll(Arrays.asList(new FilterEntry("Original", new BasicTextureFilter()),
                    new FilterEntry("Ascii", new AsciiArtFilter(activity)),
                    new FilterEntry("Deform", new BasicDeformFilter(activity)),
                    new FilterEntry("Blue-Orange", new BlueOrangeFilter(activity)),
                    new FilterEntry("Cartoon", new CartoonFilter(activity)),
                    new FilterEntry("Casting", new CastingFilter(activity)),
                    new FilterEntry("CGA Color Space", new CGAColorspaceFilter(activity)),
                    new FilterEntry("Chromatic Aberration", new ChromaticAberrationFilter(activity)),
                    new FilterEntry("Color Invert", new ColorInvertFilter(activity)),
                    new FilterEntry("Cracked", new CrackedFilter(activity)),
                    new FilterEntry("Edge Detection 1", new DirectionalSobelEdgeDetectionFilter()),
                    new FilterEntry("Edge Detection 2", new EdgeDetectionFilter(activity)),
                    new FilterEntry("Emboss", new EmbossFilter(activity)),
                    new FilterEntry("Interference", new EMInterference(activity)),
                    new FilterEntry("Exposure", new ExposureFilter(activity)),
                    new FilterEntry("False Color", new FalseColorFilter(activity)),
                    new FilterEntry("Grayscale", new GrayscaleFilter(activity)),
                    new FilterEntry("Halftone", new HalftoneFilter(activity)),
                    new FilterEntry("Hexagon Mosaic", new HexagonMosaicFilter(activity)),
                    new FilterEntry("Highlight Shadows", new HighlightShadowFilter(activity)),
                    new FilterEntry("Kuwahara", new KuwaharaFilter(activity)),
                    new FilterEntry("Laplacian", new LaplacianFilter()),
                    new FilterEntry("Lego", new LegoFiedFilter(activity)),
                    new FilterEntry("Lichtenstein Esque", new LichtensteinEsqueFilter(activity)),
                    new FilterEntry("Luminance", new LuminanceFilter(activity)),
                    new FilterEntry("Luminance Threshold", new LuminanceThresholdFilter(activity)),
                    new FilterEntry("Mirror", new MirrorFilter(activity)),
                    new FilterEntry("Money", new MoneyFilter(activity)),
                    new FilterEntry("Monochrome", new MonochromeFilter(activity)),
                    new FilterEntry("Negative", new NegativeFilter(activity)),
                    new FilterEntry("Noise Warp", new NoiseWarpFilter(activity)),
                    new FilterEntry("NMS", new NonMaximumSuppressionFilter()),
                    new FilterEntry("Nostalgia", new NostalgiaFilter(activity)),
                    new FilterEntry("Pixelation", new PixelationFilter(activity)),
                    new FilterEntry("Polygonization", new PolygonizationFilter(activity)),
                    new FilterEntry("Posterize", new PosterizeFilter(activity)),
                    new FilterEntry("Refraction", new RefractionFilter(activity)),
                    new FilterEntry("Relief", new ReliefFilter(activity)),
                    new FilterEntry("Saturation", new SaturationFilter(activity, 1.0f)),
                    new FilterEntry("Sepia", new SepiaToneFilter(activity)),
                    new FilterEntry("Sobel", new SobelThresholdFilter()),
                    new FilterEntry("Solarize", new SolarizeFilter(activity)),
                    new FilterEntry("Swirl", new SwirlFilter(activity)),
                    new FilterEntry("TileMosaic", new TileMosaic(activity)),
                    new FilterEntry("Toon", new ToonFilter(activity)),
                    new FilterEntry("Triangle Mosaic", new TriangleMosaicFilter(activity)),
                    new FilterEntry("Vibrance", new VibranceFilter(activity)),
                    new FilterEntry("Vignette", new VignetteFilter(activity)),
                    new FilterEntry("Water Reflection", new WaterReflection(activity)),
                    new FilterEntry("Weak Pixel Inclusion", new WeakPixelInclusionFilter()),
                    new FilterEntry("Zoom Blur", new ZoomBlurFilter(activity))));
        } else {
            list = new ArrayList<>();
            // The new factory replaces the activity's capture controller. The click handler uses
            // that same controller to build groups by index on each tap, so the groups listed here
            // and those created on tap come from one factory.
            activity.captureController = new FilterGroupFactory(activity, false);

            // The None entry is a bare BasicTextureFilter, so the first position shows the
            // unmodified preview texture.
            list.add(new FilterEntry("None", new BasicTextureFilter()));
            // Adds 89 group entries for indices 0 through 88. Each is labeled by joining F with
            // its index, and each is built by the factory from that same index.
            for (int i = 0; i < 89; i++) {
                list.add(new FilterEntry(i, StringHelper.concat("F", i), (FilterGroup) activity.captureController.create(i)));
            }
        }

        // Because the Callable is untyped, whoever receives this result must cast it back to a
        // List of FilterEntry.
        return list;
    }
}
