package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * Marks a filter driven by a single value.
 */
public interface OneValueFilter {
}
