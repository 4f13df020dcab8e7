/*
 * Turns the filter descriptions of a texture-filter library into GL filter objects that can render
 * them. buildFilterGroup walks a FilterGroup's list in order and hands each entry to createFilter.
 * createFilter tests the entry's runtime type against a chain of instanceof checks. Each branch
 * either copies the filter's parameters into an effect constructor, or loads a fragment shader
 * resource through ShaderLoader and wraps it, and some branches also copy the image size onto the
 * result. No state is kept between calls, and each call builds new objects.
 */
package app.camera2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.AsciiArtFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicDeformFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BlueOrangeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BrightnessFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.BulgeDistortionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CGAColorspaceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CartoonFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CastingFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ChromaticAberrationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ColorBalanceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ColorInvertFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ColorMatrixFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ContrastFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CrackedFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.CrosshatchFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.DirectionalSobelEdgeDetectionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EMInterference;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EdgeDetectionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.EmbossFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ExposureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FalseColorFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GammaFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GrayscaleFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HalftoneFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HazeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HexagonMosaicFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HighlightShadowFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HueFilter;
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
import com.ralmerel.CanvasGL.canvasGL.textureFilter.RGBFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.RefractionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ReliefFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SaturationFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SepiaToneFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SobelThresholdFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SolarizeFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SphereRefractionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SwirlFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TileMosaic;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TinyPlanet;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ToonFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TriangleMosaicFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.VibranceFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.VignetteFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WBFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WaterReflection;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.WeakPixelInclusionFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.ZoomBlurFilter;
import com.ralmerel.common.ImageSize;

import app.filters.FilterNameIds;
import effects.TinyPlanetFilter;
import app.filter.BlendFilter;
import app.filter.BulgeEffect;
import app.filter.ColorBalanceEffect;
import app.filter.ColorMatrixEffect;
import app.filter.CrosshatchEffect;
import app.filter.EdgeEffect;
import app.filter.EmbossEffect;
import app.filter.ExposureEffect;
import app.filter.FalseColorEffect;
import app.filter.GrayscaleEffect;
import app.filter.HazeEffect;
import app.filter.HighlightShadowEffect;
import app.filter.KuwaharaEffect;
import app.filter.LaplacianEffect;
import app.filter.LuminanceThresholdEffect;
import app.filter.MaskEdgeEffect;
import app.filter.ResolutionShaderFilter;
import app.filter.MonochromeEffect;
import app.filter.PixelationEffect;
import app.filter.RGBEffect;
import app.filter.RefractionEffect;
import app.filter.SepiaToneEffect;
import app.filter.ShaderEffect;
import app.filter.SobelThresholdEffect;
import app.filter.SphereRefractionEffect;
import app.filter.SwirlEffect;
import app.filter.ToonEffect;
import app.filter.ValueEffect;
import app.filter.VignetteEffect;
import gl.GLFilter;
import gl.ImageFilterGroup;
import gl.SetIntUniformTask;
import shader.ShaderLoader;
import util.TextureKeyMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static methods and no fields, so every conversion depends only on its arguments plus
 * the shader and bitmap resources read through the Context.
 */
public final class FilterFactory {

    /**
     * Adds the converted filters in the same order the FilterGroup lists them, and an empty list
     * gives an empty ImageFilterGroup. Context and imageSize are only passed through to
     * createFilter for each entry.
     */
    public static ImageFilterGroup buildFilterGroup(Context context, ImageSize imageSize, FilterGroup filterGroup) {

        ArrayList<TextureFilter> filters = filterGroup.getFilters();

        ImageFilterGroup imageFilterGroup = new ImageFilterGroup();

        for (TextureFilter filter : filters) {
            // This is an exact class comparison, so only entries whose class is BasicTextureFilter
            // itself are dropped. A subclass of it is not skipped and still goes to createFilter,
            // which has no branch naming BasicTextureFilter.
            if (filter.getClass().equals(BasicTextureFilter.class)) {
                continue;
            }
            imageFilterGroup.addFilter(FilterFactory.createFilter(context, imageSize, filter));
        }

        return imageFilterGroup;
    }

    /**
     * Checks run top to bottom and the first matching instanceof returns. An object that is an
     * instance of two checked types therefore gets the earlier branch, so a branch for a subtype
     * has to sit above its parent's branch. A null filter, or a type with no branch, fails every
     * test and reaches the plain GLFilter at the end instead of throwing. Several filter types
     * share one effect class and differ only in the integer passed to its constructor.
     */
    public static GLFilter createFilter(Context context, ImageSize imageSize, TextureFilter filter) {
        if (filter instanceof AsciiArtFilter) {
            // Every shader-resource branch builds this same key map, pairing iChannel0 with
            // inputImageTexture and texCoord with textureCoordinate, before loading by resource
            // id. Renaming a sampler or coordinate means editing each call; only the refraction
            // branch builds a different map.
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.ascii_art, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 0);
            // Copies the output dimensions onto the effect's public width and height fields. The
            // same two assignments follow every ShaderEffect and EdgeEffect built from a shader
            // and most ResolutionShaderFilter constructions below.
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof BasicDeformFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.basic_deform, context);
            // EdgeEffect is built with 0 here, and the edge-detection and triangle-mosaic branches
            // reuse the class with 1 and 2, each with its own shader.
            final GLFilter glFilter = new EdgeEffect(fragmentShader, 0);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof BlueOrangeFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.blue_orange, context);
            // This branch and the negative branch do not set width and height, unlike the other
            // ResolutionShaderFilter shader branches.
            return new ResolutionShaderFilter(fragmentShader, 0);
        } else if (filter instanceof BrightnessFilter) {
            // ValueEffect serves four filter types with one parameter each: brightness passes 0,
            // contrast 1, gamma 2 and saturation 3. The integer is the only thing telling those
            // variants apart here.
            return new ValueEffect(((BrightnessFilter) filter).getBrightness(), 0);
        } else if (filter instanceof BulgeDistortionFilter) {
            BulgeDistortionFilter bulgeFilter = ((BulgeDistortionFilter) filter);
            // The centre point (0.5, 0.5) is fixed rather than read from the filter, and the
            // sphere-refraction, swirl, vignette and zoom-blur branches pass the same point.
            return new BulgeEffect(bulgeFilter.getRadius(), bulgeFilter.getScale(), new PointF(0.5f, 0.5f));
        } else if (filter instanceof CartoonFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.cartoon, context);
            // BlendFilter is built from a loaded shader string here, while the color-invert branch
            // uses its integer constructor with 2 and loads no shader.
            return new BlendFilter(fragmentShader);
        } else if (filter instanceof CastingFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.casting, context);
            // ResolutionShaderFilter gets a different integer in each shader branch, from 0 for
            // blue-orange up to 7 for polygonization, each paired with its own resource.
            final GLFilter glFilter = new ResolutionShaderFilter(fragmentShader, 1);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof CGAColorspaceFilter) {
            // CGAColorspaceFilter is served by TinyPlanetFilter with argument 1, the class the
            // TinyPlanet branch at the end builds with 0. No shader is loaded and no size is set.
            return new TinyPlanetFilter(1);
        } else if (filter instanceof ChromaticAberrationFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.chromatic_aberration, context);
            // ShaderEffect gets a distinct integer in each shader branch, running from 0 for ASCII
            // art to 8 for tile mosaic.
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 1);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof ColorBalanceFilter) {
            // Unlike most branches, this effect is built empty and then configured. For each of
            // the three color groups, the values are stored on the matching field and uploaded
            // with that field's location through setFloatVec3.
            ColorBalanceEffect balanceEffect = new ColorBalanceEffect();
            ColorBalanceFilter colorBalanceFilter = (ColorBalanceFilter) filter;
            // Upload the three color shifts now; the luminosity flag is set on the next draw
            final float[] highlights = colorBalanceFilter.getHighlights();
            // Only indices 0 to 2 are read, so each getter's array must hold at least three values
            // or this throws ArrayIndexOutOfBoundsException. The effect receives a new array
            // rather than the filter's own.
            balanceEffect.setFloatVec3(balanceEffect.highlights = new float[]{highlights[0], highlights[1], highlights[2]}, balanceEffect.highlightsLocation);
            final float[] midtones = colorBalanceFilter.getMidtones();
            balanceEffect.setFloatVec3(balanceEffect.midtones = new float[]{midtones[0], midtones[1], midtones[2]}, balanceEffect.midtonesLocation);
            final float[] shadows = colorBalanceFilter.getShadows();
            balanceEffect.setFloatVec3(balanceEffect.shadows = new float[]{shadows[0], shadows[1], shadows[2]}, balanceEffect.shadowsLocation);
            // The assignment stores the boolean on the effect, and the ternary converts it to 1 or
            // 0 because the uniform is set through an integer task.
            int preserveLuminosity = (balanceEffect.preserveLuminosity = colorBalanceFilter.isPreserveLuminosity()) ? 1 : 0;
            balanceEffect.runOnDraw(new SetIntUniformTask(balanceEffect, balanceEffect.preserveLuminosityLocation, preserveLuminosity));
            return balanceEffect;
        } else if (filter instanceof ColorInvertFilter) {
            // Color inversion uses BlendFilter's integer constructor, so no shader resource or
            // image size is involved.
            return new BlendFilter(2);
        } else if (filter instanceof ColorMatrixFilter) {
            ColorMatrixFilter colorMatrixFilter = (ColorMatrixFilter) filter;
            // ColorMatrixEffect is built here from a matrix and an intensity. The zoom-blur branch
            // uses a different constructor of the same class, taking a blur size and a point.
            return new ColorMatrixEffect(colorMatrixFilter.getColorMatrix(), colorMatrixFilter.getIntensity());
        } else if (filter instanceof ContrastFilter) {
            return new ValueEffect(((ContrastFilter) filter).getContrast(), 1);
        } else if (filter instanceof CrackedFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.cracked, context);
            final GLFilter glFilter = new ResolutionShaderFilter(fragmentShader, 2);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof CrosshatchFilter) {
            CrosshatchFilter crosshatchFilter = ((CrosshatchFilter) filter);
            // The spacing and line width go in that order. The halftone branch reuses
            // CrosshatchEffect through its one-argument constructor.
            return new CrosshatchEffect(crosshatchFilter.getCrossHatchSpacing(), crosshatchFilter.getLineWidth());
        } else if (filter instanceof DirectionalSobelEdgeDetectionFilter) {
            // MaskEdgeEffect is built with no argument here. Non-maximum suppression passes 0 and
            // weak-pixel inclusion passes 1.
            return new MaskEdgeEffect();
        } else if (filter instanceof EdgeDetectionFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.edge_detection, context);
            final GLFilter glFilter = new EdgeEffect(fragmentShader, 1);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof EmbossFilter) {
            // Only the filter's intensity is passed on, with no size or shader.
            return new EmbossEffect(((EmbossFilter) filter).getIntensity());
        } else if (filter instanceof EMInterference) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.em_interference, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 2);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof ExposureFilter) {
            // ExposureEffect is built with 0 for exposure, and the hue branch reuses it with 1.
            return new ExposureEffect(((ExposureFilter) filter).getExposure(), 0);
        } else if (filter instanceof FalseColorFilter) {
            FalseColorFilter falseColorFilter = ((FalseColorFilter) filter);
            // Both colors are passed exactly as the filter returns them, first color then second.
            return new FalseColorEffect(falseColorFilter.getFirstColor(), falseColorFilter.getSecondColor());
        } else if (filter instanceof GammaFilter) {
            // Gamma is the ValueEffect variant numbered 2.
            return new ValueEffect(((GammaFilter) filter).getGamma(), 2);
        } else if (filter instanceof GrayscaleFilter) {
            // GrayscaleEffect takes 1 here and 3 in the luminance branch.
            return new GrayscaleEffect(1);
        } else if (filter instanceof HalftoneFilter) {
            // Only the fractional pixel width is read from the halftone filter and given to the
            // one-argument CrosshatchEffect.
            return new CrosshatchEffect(((HalftoneFilter) filter).getFractionalWidthOfAPixel());
        } else if (filter instanceof HazeFilter) {
            HazeFilter hazeFilter = (HazeFilter) filter;
            // HazeEffect takes distance and slope with 0, and the white-balance branch reuses it
            // with temperature and tint progress and 1.
            return new HazeEffect(hazeFilter.getDistance(), hazeFilter.getSlope(), 0);
        } else if (filter instanceof HexagonMosaicFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.hexagon_mosaic, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 3);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof HighlightShadowFilter) {
            HighlightShadowFilter highlightShadowFilter = (HighlightShadowFilter) filter;
            // Shadows are passed first and highlights second, the reverse of the order the
            // filter's getters appear in the class name, so this order must match the
            // constructor's parameters.
            return new HighlightShadowEffect(highlightShadowFilter.getShadows(), highlightShadowFilter.getHighlights());
        } else if (filter instanceof HueFilter) {
            float hue = ((HueFilter) filter).getHue();
            // The hue value goes into ExposureEffect's variant 1.
            return new ExposureEffect(hue, 1);
        } else if (filter instanceof KuwaharaFilter) {
            // KuwaharaEffect takes the radius with 0, and the posterize branch passes its color
            // level count with 1.
            return new KuwaharaEffect(((KuwaharaFilter) filter).getRadius(), 0);
        } else if (filter instanceof LaplacianFilter) {
            // No parameter is read from the Laplacian filter.
            return new LaplacianEffect();
        } else if (filter instanceof LegoFiedFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.legofied, context);
            final GLFilter glFilter = new ResolutionShaderFilter(fragmentShader, 3);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof LichtensteinEsqueFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.lichtenstein_esque, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 4);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof LuminanceFilter) {
            return new GrayscaleEffect(3);
        } else if (filter instanceof LuminanceThresholdFilter) {
            // LuminanceThresholdEffect takes the threshold with 0, and the solarize and vibrance
            // branches reuse it with 1 and 2.
            return new LuminanceThresholdEffect(((LuminanceThresholdFilter) filter).getThreshold(), 0);
        } else if (filter instanceof MirrorFilter) {
            // The no-argument constructor is used, so no shader is loaded and no size is set.
            return new ResolutionShaderFilter();
        } else if (filter instanceof MoneyFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.money_filter, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 5);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof MonochromeFilter) {
            MonochromeFilter monochromeFilter = ((MonochromeFilter) filter);
            // The color is passed first and the intensity second.
            return new MonochromeEffect(monochromeFilter.getColor(), monochromeFilter.getIntensity());
        } else if (filter instanceof NegativeFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.negative, context);
            return new ResolutionShaderFilter(fragmentShader, 5);
        } else if (filter instanceof NoiseWarpFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.noise_warp, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 6);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof NonMaximumSuppressionFilter) {
            // This is MaskEdgeEffect's variant 0.
            return new MaskEdgeEffect(0);
        } else if (filter instanceof NostalgiaFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.nostalgia, context);
            final GLFilter glFilter = new ResolutionShaderFilter(fragmentShader, 6);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof PixelationFilter) {
            // No shader resource is loaded, but the image size is still copied, as in the shader
            // branches.
            final GLFilter glFilter = new PixelationEffect(((PixelationFilter) filter).getPixelSize());
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof PolygonizationFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.polygonization, context);
            final GLFilter glFilter = new ResolutionShaderFilter(fragmentShader, 7);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof PosterizeFilter) {
            // The posterize color level count goes into KuwaharaEffect's variant 1.
            return new KuwaharaEffect(((PosterizeFilter) filter).getColorLevels(), 1);
        } else if (filter instanceof RefractionFilter) {
            // Refraction samples two textures, so iChannel1 maps to inputImageTexture2 as
            // well as iChannel0 to the input image. texCoord is added separately because create is
            // called here with only two pairs.
            HashMap<String, String> samplerParams = TextureKeyMap.create("iChannel0", "inputImageTexture", "iChannel1", "inputImageTexture2");
            samplerParams.put("texCoord", "textureCoordinate");
            final String fragmentShader = ShaderLoader.load(samplerParams, FilterNameIds.refraction, context);
            // RefractionEffect takes only the shader string, so its size and second texture are
            // set on the instance afterwards.
            RefractionEffect refractionEffect = new RefractionEffect(fragmentShader);
            refractionEffect.width = imageSize.width;
            refractionEffect.height = imageSize.height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inScaled false, BitmapFactory decodes the resource at its stored pixel size
            // instead of scaling it for the screen density.
            options.inScaled = false;
            // The decoded bitmap becomes the effect's second texture. decodeResource returns null
            // when the resource cannot be decoded, and that null is passed on unchanged.
            refractionEffect.setSecondTexture(BitmapFactory.decodeResource(context.getResources(), FilterNameIds.tex11, options));
            return refractionEffect;

        } else if (filter instanceof ReliefFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.relief, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 7);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof RGBFilter) {
            RGBFilter rgbFilter = ((RGBFilter) filter);
            // Red, green and blue are passed in that order.
            return new RGBEffect(rgbFilter.getRed(), rgbFilter.getGreen(), rgbFilter.getBlue());
        } else if (filter instanceof SaturationFilter) {
            return new ValueEffect(((SaturationFilter) filter).getSaturation(), 3);
        } else if (filter instanceof SepiaToneFilter) {
            // Sepia takes no parameters from the filter.
            return new SepiaToneEffect();
        } else if (filter instanceof SobelThresholdFilter) {
            // Only the threshold is carried over.
            return new SobelThresholdEffect(((SobelThresholdFilter) filter).getThreshold());
        } else if (filter instanceof SolarizeFilter) {
            // The solarize threshold is LuminanceThresholdEffect's variant 1.
            return new LuminanceThresholdEffect(((SolarizeFilter) filter).getThreshold(), 1);
        } else if (filter instanceof SphereRefractionFilter) {
            SphereRefractionFilter sphereRefractionFilter = (SphereRefractionFilter) filter;
            // Radius is passed first, then the refractive index, then the fixed centre point.
            return new SphereRefractionEffect(sphereRefractionFilter.getRadius(), sphereRefractionFilter.getRefractiveIndex(), new PointF(0.5f, 0.5f));
        } else if (filter instanceof SwirlFilter) {
            SwirlFilter swirlFilter = (SwirlFilter) filter;
            // Radius is passed first, then rotation, then the fixed centre point.
            return new SwirlEffect(swirlFilter.getRadius(), swirlFilter.getRotation(), new PointF(0.5f, 0.5f));
        } else if (filter instanceof TileMosaic) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.tile_mosaic_canvas, context);
            final GLFilter glFilter = new ShaderEffect(fragmentShader, 8);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof ToonFilter) {
            ToonFilter toonFilter = ((ToonFilter) filter);
            // The threshold is passed first, then the quantization level count.
            return new ToonEffect(toonFilter.getThreshold(), toonFilter.getQuantizationLevels());
        } else if (filter instanceof TriangleMosaicFilter) {
            String fragmentShader = ShaderLoader.load(TextureKeyMap.create("iChannel0", "inputImageTexture", "texCoord", "textureCoordinate"), FilterNameIds.triangles_mosaic, context);
            final GLFilter glFilter = new EdgeEffect(fragmentShader, 2);
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof VibranceFilter) {
            // The vibrance value is LuminanceThresholdEffect's variant 2.
            return new LuminanceThresholdEffect(((VibranceFilter) filter).getVibrance(), 2);
        } else if (filter instanceof VignetteFilter) {
            VignetteFilter vignetteFilter = ((VignetteFilter) filter);
            // Here the centre point comes first and the start and end distances follow, unlike the
            // bulge, sphere-refraction and swirl branches, which pass the point last.
            return new VignetteEffect(new PointF(0.5f, 0.5f), vignetteFilter.getVignetteStart(), vignetteFilter.getVignetteEnd());
        } else if (filter instanceof WaterReflection) {
            // The no-argument ShaderEffect is used with no shader loaded, so only the size is
            // supplied.
            final GLFilter glFilter = new ShaderEffect();
            glFilter.width = imageSize.width;
            glFilter.height = imageSize.height;
            return glFilter;
        } else if (filter instanceof WBFilter) {
            WBFilter wbFilter = (WBFilter) filter;
            // White balance reuses HazeEffect's variant 1, passing temperature progress in the
            // first slot and tint progress in the second.
            return new HazeEffect(wbFilter.getTemperatureProgress(), wbFilter.getTintProgress(), 1);
        } else if (filter instanceof WeakPixelInclusionFilter) {
            // This is MaskEdgeEffect's variant 1.
            return new MaskEdgeEffect(1);
        } else if (filter instanceof ZoomBlurFilter) {
            // Zoom blur is rendered by ColorMatrixEffect's blur-size-and-point constructor.
            return new ColorMatrixEffect(((ZoomBlurFilter) filter).getBlurSize(), new PointF(0.5f, 0.5f));
        } else if (filter instanceof TinyPlanet) {
            // TinyPlanet takes variant 0 of TinyPlanetFilter, the class the CGA colorspace branch
            // builds with 1.
            return new TinyPlanetFilter(0);
        }
        // Reached for null and for any type not checked above, so an unknown filter becomes a
        // default GLFilter rather than an error.
        return new GLFilter();
    }
}
