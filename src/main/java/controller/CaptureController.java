package controller;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

/**
 * Builds the filter of a numbered entry of the camera screen's filter list.
 */
public interface CaptureController {
    TextureFilter create(int index);
}
