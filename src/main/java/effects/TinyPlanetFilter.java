package effects;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.TinyPlanet;

import app.filter.LibraryEffect;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Variant 0 wraps the picture into a tiny planet (TinyPlanet's shader), 1 reduces it to the CGA
 * palette.
 */
public final class TinyPlanetFilter extends LibraryEffect {
    public TinyPlanetFilter(int variant) {
        // Any variant other than 1 gets the tiny planet. The renames give TinyPlanet's sampler and
        // coordinate the names that GPUImage's vertex shader and renderer bind.
        super(variant == 1 ? new GPUImageCGAColorspaceFilter()
                : new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, TinyPlanet.FRAGMENT_SHADER
                .replace("uTextureSampler", "inputImageTexture").replace("vTextureCoord", "textureCoordinate")));
    }
}
