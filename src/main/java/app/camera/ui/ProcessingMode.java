/*
 * Processing modes a camera fragment reports through getMode and the view model tracks.
 */
package app.camera.ui;

public enum ProcessingMode {
        BASIC,
        PRO,
        PORTRAIT,
        PORTRAIT_HDR,
        SELFIE_DUOS,
        TINY_PLANET,
        HDR,
        NONE
    }
