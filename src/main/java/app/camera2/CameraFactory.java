package app.camera2;

import android.content.Context;
import android.os.Handler;

import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.constants.CameraConstants;

import java.util.List;
import java.util.Optional;

import app.camera3.MathUtils;
import listeners.CaptureCallbacks;
import listeners.ImageResultCallback;

/**
 * The camera factory: builds the controller of a listed camera, Camera1Controller for a LEGACY
 * camera and Camera2 for the others, and keeps the type and facing it was last asked for.
 */
public final class CameraFactory {
    public final List<CameraInfo> cameras;
    public CaptureCallbacks cameraCallback;
    public ImageResultCallback captureCallback;
    public final Context context;
    public Handler cameraHandler;
    /**
     * The type of the camera last built.
     */
    public CameraConstants.CAMERA_TYPE cameraType = CameraConstants.CAMERA_TYPE.REGULAR;
    /**
     * The lens facing last asked for.
     */
    public Integer lensFacing;

    /**
     * Every element of cameras must be a CameraInfo; createControllerForId reads each one as
     * CameraInfo.
     */
    public CameraFactory(List cameras, CaptureCallbacks cameraCallback, ImageResultCallback captureCallback,
                         Context context, Handler cameraHandler) {
        this.cameras = cameras;
        this.cameraCallback = cameraCallback;
        this.captureCallback = captureCallback;
        this.context = context;
        this.cameraHandler = cameraHandler;
    }

    /**
     * The controller of the camera with this facing and type; null when there is none.
     */
    public CameraController createController(int lensFacing, CameraConstants.CAMERA_TYPE cameraType) {
        // lensFacing is recorded even when no camera matches and null is returned.
        this.lensFacing = lensFacing;
        // findFirst takes the first match in list order, so the list order decides between equal
        // candidates.
        Optional<CameraInfo> camera = cameras.stream().filter(new FilterPredicate(1, this, cameraType)).findFirst();
        return camera.map(this::build).orElse(null);
    }

    /**
     * Each listed camera needs a non-null cameraId, since equals is called on it; null when no id
     * matches.
     */
    public CameraController createControllerForId(String cameraId) {
        for (CameraInfo camera : cameras) {
            if (camera.cameraId.equals(cameraId)) {
                // Facing comes from the found camera; cameraType is set by build.
                lensFacing = camera.lensFacing;
                return build(camera);
            }
        }
        return null;
    }

    public CameraController build(CameraInfo camera) {
        // cameraType is recorded and MathUtils.CameraSupport updated from this camera on every
        // build, before the controller exists.
        cameraType = camera.cameraType;
        MathUtils.CameraSupport.updateFrom(camera);
        // cameraApi 1 picks Camera1Controller; any other value, not only 2, picks Camera2.
        if (camera.cameraApi == 1) {
            return new Camera1Controller(camera.cameraId, camera.parameters, camera.cameraType, context,
                    cameraCallback, captureCallback, cameraHandler);
        }
        return new Camera2(camera.cameraId, camera.parameters, camera.cameraType, context, cameraCallback,
                captureCallback, cameraHandler);
    }
}
