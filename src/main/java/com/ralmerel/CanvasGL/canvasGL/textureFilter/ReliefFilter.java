/*
 * Runs the relief shadertoy-style shader; ShaderToyFilter does the loading and sets iResolution.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class ReliefFilter extends ShaderToyFilter {
    public ReliefFilter(Context context) {
        super(context, FilterNameIds.relief);
    }
}
