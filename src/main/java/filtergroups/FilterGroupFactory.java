/*
 * Builds a colour preset from its id, either as a preview filter group or as a still-image filter,
 * as chosen by the gpu flag set at construction. create splits the id into a colour (id % 11) and
 * a blend way (id / 11). It then fills a canvas filter list and a matching GLFilter list side by
 * side and returns only one of them. Ways 6 and up put a grey filter first, so those presets
 * become two-step chains.
 */
package filtergroups;

import android.content.Context;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.GrayscaleFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.HardMixFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LightColorFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.LinearDodgeBlendFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PinLightFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.SaturationHSVFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.VividLightFilter;

import java.util.ArrayList;

import app.filter.BlendFilter;
import app.filter.GrayscaleEffect;
import app.filter.HsvAdjustFilter;
import controller.CaptureController;
import gl.GLFilter;
import gl.ImageFilterGroup;

/**
 * The preset colour filters F0 to F88: one of eleven colours blended over the picture in one of
 * eight ways (id / 11 picks the way, id % 11 the colour); F88 is plain grey. For the preview a
 * preset is a FilterGroup of canvas filters carrying its id; with gpu set it is the same blend as a
 * still-image filter, for the saved picture.
 */
public class FilterGroupFactory implements CaptureController {
    /**
     * Eleven RGB triples in the range 0 to 1, indexed by id % 11. Their count is also the divisor
     * of the id split, so adding a row would renumber every preset from id 11 upward.
     */
    private static final float[][] COLORS = {
            {1.0f, 0.55f, 0.2f},
            {0.2f, 0.65f, 0.7f},
            {0.95f, 0.45f, 0.6f},
            {0.55f, 0.4f, 0.85f},
            {1.0f, 0.85f, 0.35f},
            {0.45f, 0.9f, 0.65f},
            {0.4f, 0.65f, 1.0f},
            {0.85f, 0.15f, 0.2f},
            {0.6f, 0.65f, 0.3f},
            {0.6f, 0.4f, 0.25f},
            {1.0f, 0.95f, 0.8f},
    };

    public final Context context;
    /**
     * True makes create return GLFilter objects for the saved picture; false makes it return a
     * canvas FilterGroup for the preview.
     */
    public final boolean gpu;

    public FilterGroupFactory(Context context, boolean gpu) {
        this.context = context;
        this.gpu = gpu;
    }

    @Override
    public Object create(int id) {
        // A negative id gives a negative remainder and throws ArrayIndexOutOfBoundsException here.
        // Example: id 25 picks colour 3, (0.55, 0.4, 0.85), and below it picks way 2, a linear
        // dodge at 0.2.
        float[] color = COLORS[id % COLORS.length];
        float r = color[0];
        float g = color[1];
        float b = color[2];
        // Ways 0 to 7 cover ids 0 to 87. Id 88 is way 8, and any larger id also reaches the
        // default branch, which leaves only the grey filter.
        int way = id / COLORS.length;
        ArrayList<TextureFilter> preview = new ArrayList<>();
        ArrayList<GLFilter> still = new ArrayList<>();
        // Grey is added before the switch adds the blend, so for ways 6 and 7 the colour is
        // blended over a grey picture.
        if (way >= 6) {
            preview.add(new GrayscaleFilter(context));
            still.add(new GrayscaleEffect(3));
        }
        switch (way) {
            case 0:
                preview.add(new HardMixFilter(r, g, b, 1, 0.15f));
                still.add(new BlendFilter(r, g, b, 1, 0.15f, 0));
                break;
            case 1:
                preview.add(new LightColorFilter(r, g, b, 1, 0.5f));
                still.add(new BlendFilter(r, g, b, 1, 0.5f, 5));
                break;
            case 2:
                preview.add(new LinearDodgeBlendFilter(r, g, b, 1, 0.2f));
                still.add(new GrayscaleEffect(r, g, b, 1, 0.2f, 2));
                break;
            case 3:
                preview.add(new VividLightFilter(r, g, b, 1, 0.3f));
                still.add(new GrayscaleEffect(r, g, b, 1, 0.3f, 4));
                break;
            case 4:
            // Way 6 uses the same pin light blend as way 4 and differs only by the grey filter
            // added above.
            case 6:
                preview.add(new PinLightFilter(r, g, b, 1, 40));
                still.add(new GrayscaleEffect(r, g, b, 1, 40));
                break;
            case 5:
                // Hues near the colour gain saturation, the others lose it.
                float[] weights = {r - 0.5f, g - 0.5f, b - 0.5f, (r + b) / 2 - 0.5f, (r + g) / 2 - 0.5f, (g + b) / 2 - 0.5f};
                // Example for colour 0, (1.0, 0.55, 0.2): the weights are 0.5, 0.05, -0.3, 0.1,
                // 0.275 and -0.125, in that order.
                preview.add(new SaturationHSVFilter(weights[0], weights[1], weights[2], weights[3], weights[4], weights[5]));
                still.add(new HsvAdjustFilter(weights[0], weights[1], weights[2], weights[3], weights[4], weights[5]));
                break;
            case 7:
                preview.add(new LinearDodgeBlendFilter(r, g, b, 1, 0.3f));
                still.add(new GrayscaleEffect(r, g, b, 1, 0.3f, 2));
                break;
            default:
                break;
        }
        if (gpu) {
            // A single still filter is returned on its own. Only ways 6 and 7, which hold grey
            // plus a blend, build an ImageFilterGroup, and it applies them in list order; for
            // example, id 70 gives grey, then a pin light in colour 4.
            if (still.size() == 1) {
                return still.get(0);
            }
            ImageFilterGroup group = new ImageFilterGroup();
            for (GLFilter filter : still) {
                group.addFilter(filter);
            }
            return group;
        }
        FilterGroup group = new FilterGroup(preview);
        // Only the preview group records the preset id, in colorFilterId; the still path returns
        // no id.
        group.colorFilterId = id;
        return group;
    }
}
