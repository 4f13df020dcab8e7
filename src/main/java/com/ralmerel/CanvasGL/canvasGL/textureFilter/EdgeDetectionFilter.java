/*
 * Runs the edge_detection shadertoy-style shader; ShaderToyFilter does the loading and sets
 * iResolution.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class EdgeDetectionFilter extends ShaderToyFilter {
    public EdgeDetectionFilter(Context context) {
        super(context, FilterNameIds.edge_detection);
    }
}
