/*
 * Tints colours that match the theme's surface colour by an amount that grows with elevation. The
 * constructor reads the enable flag, the overlay, accent and surface colours, and the display
 * density once. elevatedColor then uses these values to blend.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlay {

    /**
     * Math.round(5.1) gives 5, which is 2% of 255.
     */
    public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int) Math.round(5.1000000000000005);
    public final int overlayAccentColor;
    public final int overlayColor;
    public final boolean overlayEnabled;
    public final int surfaceColor;
    public final float density;

    /**
     * Missing attributes default to false or 0; an accent colour of 0 later skips the accent step.
     */
    public ElevationOverlay(Context context) {
        boolean overlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int overlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.overlayEnabled = overlayEnabled;
        this.overlayColor = overlayColor;
        this.overlayAccentColor = overlayAccentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }

    // Overlay alpha grows with the logarithm of the elevation in dp, capped at 1.
    private float calculateOverlayAlpha(float elevation) {
        // Zero or negative density or elevation gives no overlay. Example: density 2 and elevation
        // 8px give 4dp; log1p(4) ≈ 1.609, and times 4.5 plus 2 gives ≈ 9.24, so the alpha is ≈
        // 0.092.
        if (this.density <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }
        float elevationDp = elevation / this.density;
        return Math.min((((float) Math.log1p(elevationDp)) * 4.5f) + 2.0f, 100.0f) / 100.0f;
    }

    private boolean isSurfaceColor(int color) {
        // Alpha is forced to 255 before comparing, so a translucent version of the surface colour
        // still matches.
        return ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor;
    }

    public int elevatedColor(float elevation, int color) {
        if (!this.overlayEnabled || !isSurfaceColor(color)) {
            return color;
        }
        float overlayAlpha = calculateOverlayAlpha(elevation);
        // The input alpha is saved and reapplied at the end, while blending works on the opaque
        // colour.
        int alpha = Color.alpha(color);
        int blend = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, overlayAlpha);
        // The accent is added only when some overlay applies and an accent colour is set.
        if (overlayAlpha > 0.0f && this.overlayAccentColor != 0) {
            blend = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.overlayAccentColor, OVERLAY_ACCENT_COLOR_ALPHA), blend);
        }
        return ColorUtils.setAlphaComponent(blend, alpha);

    }
}
