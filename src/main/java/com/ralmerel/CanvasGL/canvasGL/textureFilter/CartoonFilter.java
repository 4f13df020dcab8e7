package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

/**
 * All behaviour comes from ShaderToyFilter, chosen by the cartoon name id.
 */
public class CartoonFilter extends ShaderToyFilter {
    public CartoonFilter(Context context) {
        super(context, FilterNameIds.cartoon);
    }
}
