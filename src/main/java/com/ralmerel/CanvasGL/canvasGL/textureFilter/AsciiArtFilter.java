/*
 * A ShaderToyFilter set up with only the context and the ascii_art shader id.
 */
package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.content.Context;

import app.filters.FilterNameIds;

public class AsciiArtFilter extends ShaderToyFilter {
    public AsciiArtFilter(Context context) {
        super(context, FilterNameIds.ascii_art);
    }
}
