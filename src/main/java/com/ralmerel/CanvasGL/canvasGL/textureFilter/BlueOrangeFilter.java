/*
 * A ShaderToyFilter set up with only the context and the blue_orange shader id.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class BlueOrangeFilter extends ShaderToyFilter {
    public BlueOrangeFilter(Context context) {
        super(context, FilterNameIds.blue_orange);
    }
}
