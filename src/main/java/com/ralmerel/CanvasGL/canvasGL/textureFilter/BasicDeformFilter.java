/*
 * A ShaderToyFilter set up with only the context and the basic_deform shader id.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class BasicDeformFilter extends ShaderToyFilter {
    public BasicDeformFilter(Context context) {
        super(context, FilterNameIds.basic_deform);
    }
}
