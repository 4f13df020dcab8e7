package com.ralmerel.camera.constants;

import android.hardware.camera2.CameraMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by the camera model, the controllers and the camera screen.
 */
public final class CameraConstants {
    /**
     * Lens facings as the camera list stores them, whichever API the camera uses; they take the
     * Camera2 values.
     */
    public static final Integer LENS_FACING_BACK = CameraMetadata.LENS_FACING_BACK;
    /**
     * Use equals to compare these Integer values against other Integer values.
     */
    public static final Integer LENS_FACING_FRONT = CameraMetadata.LENS_FACING_FRONT;

    /**
     * INFO_SUPPORTED_HARDWARE_LEVEL values by name.
     */
    public static final Map<Integer, String> hardwareLevels = new HashMap<>();

    static {
        // A level not put here looks up as null, so a caller needs its own fallback name.
        hardwareLevels.put(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY, "LEGACY");
        hardwareLevels.put(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED, "LIMITED");
        hardwareLevels.put(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL, "FULL");
        hardwareLevels.put(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3, "LEVEL_3");
        hardwareLevels.put(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_EXTERNAL, "EXTERNAL");
    }

    public enum FLASH { AUTO, ON, OFF, TORCH, FRONT_ON, FRONT_OFF, FRONT_AUTO, NONE }

    /**
     * REAL is the camera's own flash; SCREEN_1 and SCREEN_2 light the screen for a front camera.
     */
    public enum FLASH_TYPE { NONE, REAL, SCREEN_1, SCREEN_2 }

    public enum CAMERA_TYPE { REGULAR, ULTRA_WIDE, DEPTH }

    /**
     * REGULAR saves to the gallery; TEMP keeps the pictures for the caller that asked for them.
     */
    public enum SaveMode { REGULAR, TEMP }

    public enum CaptureMode { PHOTO, VIDEO }

    /**
     * Each name starts with an underscore because a Java identifier cannot begin with a digit.
     */
    public enum Timeout { NONE, _3s, _10s }

    /**
     * Steps of a Camera2 still capture.
     */
    public enum SEQUENCE { TAKE_STILL_PICTURE_NOW, RUN_PRECAPTURE, RUN_FAKE_PRECAPTURE }
}
