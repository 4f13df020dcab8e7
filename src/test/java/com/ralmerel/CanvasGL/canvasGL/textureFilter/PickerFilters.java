package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The entries of app.camera.callbacks.FilterListLoader's full list, built the same way. The loader
 * itself needs CameraActivity, which does not build yet.
 */
public final class PickerFilters {
    public static LinkedHashMap<String, BasicTextureFilter> build(Context activity) {
        LinkedHashMap<String, BasicTextureFilter> list = new LinkedHashMap<>();
        list.put("Original", new BasicTextureFilter());
        list.put("Ascii", new AsciiArtFilter(activity));
        list.put("Deform", new BasicDeformFilter(activity));
        list.put("Blue-Orange", new BlueOrangeFilter(activity));
        list.put("Cartoon", new CartoonFilter(activity));
        list.put("Casting", new CastingFilter(activity));
        list.put("CGA Color Space", new CGAColorspaceFilter(activity));
        list.put("Chromatic Aberration", new ChromaticAberrationFilter(activity));
        list.put("Color Invert", new ColorInvertFilter(activity));
        list.put("Cracked", new CrackedFilter(activity));
        list.put("Edge Detection 1", new DirectionalSobelEdgeDetectionFilter());
        list.put("Edge Detection 2", new EdgeDetectionFilter(activity));
        list.put("Emboss", new EmbossFilter(activity));
        list.put("Interference", new EMInterference(activity));
        list.put("Exposure", new ExposureFilter(activity));
        list.put("False Color", new FalseColorFilter(activity));
        list.put("Grayscale", new GrayscaleFilter(activity));
        list.put("Halftone", new HalftoneFilter(activity));
        list.put("Hexagon Mosaic", new HexagonMosaicFilter(activity));
        list.put("Highlight Shadows", new HighlightShadowFilter(activity));
        list.put("Kuwahara", new KuwaharaFilter(activity));
        list.put("Laplacian", new LaplacianFilter());
        list.put("Lego", new LegoFiedFilter(activity));
        list.put("Lichtenstein Esque", new LichtensteinEsqueFilter(activity));
        list.put("Luminance", new LuminanceFilter(activity));
        list.put("Luminance Threshold", new LuminanceThresholdFilter(activity));
        list.put("Mirror", new MirrorFilter(activity));
        list.put("Money", new MoneyFilter(activity));
        list.put("Monochrome", new MonochromeFilter(activity));
        list.put("Negative", new NegativeFilter(activity));
        list.put("Noise Warp", new NoiseWarpFilter(activity));
        list.put("NMS", new NonMaximumSuppressionFilter());
        list.put("Nostalgia", new NostalgiaFilter(activity));
        list.put("Pixelation", new PixelationFilter(activity));
        list.put("Polygonization", new PolygonizationFilter(activity));
        list.put("Posterize", new PosterizeFilter(activity));
        list.put("Refraction", new RefractionFilter(activity));
        list.put("Relief", new ReliefFilter(activity));
        list.put("Saturation", new SaturationFilter(activity, 1.0f));
        list.put("Sepia", new SepiaToneFilter(activity));
        list.put("Sobel", new SobelThresholdFilter());
        list.put("Solarize", new SolarizeFilter(activity));
        list.put("Swirl", new SwirlFilter(activity));
        list.put("TileMosaic", new TileMosaic(activity));
        list.put("Toon", new ToonFilter(activity));
        list.put("Triangle Mosaic", new TriangleMosaicFilter(activity));
        list.put("Vibrance", new VibranceFilter(activity));
        list.put("Vignette", new VignetteFilter(activity));
        list.put("Water Reflection", new WaterReflection(activity));
        list.put("Weak Pixel Inclusion", new WeakPixelInclusionFilter());
        list.put("Zoom Blur", new ZoomBlurFilter(activity));
        return list;
    }
}
