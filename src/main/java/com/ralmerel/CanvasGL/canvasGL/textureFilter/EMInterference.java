/*
 * Runs the em_interference shadertoy-style shader; ShaderToyFilter does the loading and sets
 * iResolution.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class EMInterference extends ShaderToyFilter {
    public EMInterference(Context context) {
        super(context, FilterNameIds.em_interference);
    }
}
