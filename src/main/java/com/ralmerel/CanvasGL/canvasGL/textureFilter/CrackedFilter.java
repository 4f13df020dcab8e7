/*
 * Runs the cracked shadertoy-style shader; ShaderToyFilter does the loading and sets iResolution.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class CrackedFilter extends ShaderToyFilter {
    public CrackedFilter(Context context) {
        super(context, FilterNameIds.cracked);
    }
}
