/*
 * Holds three int tables, one per enum, that map each constant's ordinal to a fixed case number
 * starting at 1, so that Camera2 can switch on those numbers. Each table is sized to its enum's
 * constant count when the class loads, and each entry is filled in its own try block. A constant
 * with no entry here keeps the default 0, which matches no case.
 */
package com.ralmerel.camera;

import com.ralmerel.camera.constants.CameraConstants;

import app.camera.ui.ProcessingMode;

/**
 * Ordinal-to-case lookup tables used by the switch statements in Camera2.
 */
public final class Camera2SwitchMap {

    /**
     * Indexed by ProcessingMode ordinal, with HDR giving 1 up to PRO giving 7. Its length follows
     * the enum, so a constant added to ProcessingMode gets a slot but reads as 0 until an
     * assignment is added below.
     */
    public static final int[] processingModeMap;

    static {
        processingModeMap = new int[ProcessingMode.values().length];

        // Each assignment is guarded on its own. If a named constant is absent from the enum at
        // run time, the NoSuchFieldError skips only that entry and the rest of the table is still
        // filled.
        try {
            processingModeMap[ProcessingMode.HDR.ordinal()] =
                    1;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.PORTRAIT_HDR.ordinal()] =
                    2;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.PORTRAIT.ordinal()] =
                    3;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.SELFIE_DUOS.ordinal()] =
                    4;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.BASIC.ordinal()] =
                    5;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.TINY_PLANET.ordinal()] =
                    6;
        } catch (NoSuchFieldError e) {
        }

        try {
            processingModeMap[ProcessingMode.PRO.ordinal()] =
                    7;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * Uses the same scheme for CameraConstants.SEQUENCE. The three listed steps get 1 to 3, and
     * any other step reads as 0.
     */
    public static final int[] sequenceMap;

    static {
        sequenceMap = new int[CameraConstants.SEQUENCE.values().length];

        try {
            sequenceMap[CameraConstants.SEQUENCE.TAKE_STILL_PICTURE_NOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            sequenceMap[CameraConstants.SEQUENCE.RUN_PRECAPTURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            sequenceMap[CameraConstants.SEQUENCE.RUN_FAKE_PRECAPTURE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

    /**
     * Uses the same scheme for CameraConstants.FLASH, with six cases from ON as 1 through TORCH as
     * 6. Any unlisted mode reads as 0.
     */
    public static final int[] flashMap;

    static {
        flashMap = new int[CameraConstants.FLASH.values().length];

        try {
            flashMap[CameraConstants.FLASH.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            flashMap[CameraConstants.FLASH.AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            flashMap[CameraConstants.FLASH.FRONT_ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            flashMap[CameraConstants.FLASH.FRONT_AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            flashMap[CameraConstants.FLASH.OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            flashMap[CameraConstants.FLASH.TORCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
