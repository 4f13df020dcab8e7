/*
 * A ShaderToyFilter set up with only the context and the chromatic_aberration shader id.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class ChromaticAberrationFilter extends ShaderToyFilter {
    public ChromaticAberrationFilter(Context context) {
        super(context, FilterNameIds.chromatic_aberration);
    }
}
