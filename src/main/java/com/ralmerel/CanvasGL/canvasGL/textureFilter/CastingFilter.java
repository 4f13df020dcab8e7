package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

/**
 * All behaviour comes from ShaderToyFilter, chosen by the casting name id.
 */
public class CastingFilter extends ShaderToyFilter {
    public CastingFilter(Context context) {
        super(context, FilterNameIds.casting);
    }
}
