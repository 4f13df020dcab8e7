package com.ralmerel.CanvasGL.canvasGL.textureFilter;

/**
 * A group of two sampling passes.
 */
public class TwoPassFilter extends FilterGroup {
}
