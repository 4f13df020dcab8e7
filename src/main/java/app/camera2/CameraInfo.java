package app.camera2;

import android.hardware.Camera;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralmerel.camera.CameraAreaTypeAdapter;
import com.ralmerel.camera.CameraParametersDeserializer;
import com.ralmerel.camera.IntegerTypeAdapter;
import com.ralmerel.camera.StringTypeAdapter;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.camera.model.CameraParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One camera of the device as CameraEnumerator lists it.
 */
public final class CameraInfo {
    public String cameraId;
    public String name;
    /**
     * Integer, so a camera may have no facing; equals and hashCode accept null.
     */
    public Integer lensFacing;
    public CameraParameters parameters;
    /**
     * 1 for a LEGACY camera driven through Camera1, 2 for the others.
     */
    public int cameraApi;
    public boolean limitedHardware;
    public CameraConstants.CAMERA_TYPE cameraType;
    public double fieldOfView;

    /**
     * Gson uses this constructor when it reads the list back.
     */
    public CameraInfo() {
    }

    /**
     * A probe: only the two fields that equals compares are set.
     */
    public CameraInfo(Integer lensFacing, CameraConstants.CAMERA_TYPE cameraType) {
        this.lensFacing = lensFacing;
        this.cameraType = cameraType;
    }

    /**
     * Two cameras are equal when they share facing and type, so a probe built from those two finds
     * the listed camera.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraInfo)) return false;
        CameraInfo that = (CameraInfo) o;
        // Id, name, parameters and the rest are ignored, so two listed cameras with the same
        // facing and type are equal.
        return Objects.equals(lensFacing, that.lensFacing) && cameraType == that.cameraType;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so the two stay consistent in sets and maps.
        return Objects.hash(lensFacing, cameraType);
    }

    /**
     * The Gson that keeps the camera list as JSON, with the adapters of com.ralmerel.camera.
     */
    public static Gson gson() {
        // A new Gson is built on every call; toJson and fromJson each make one.
        return new GsonBuilder()
                .registerTypeAdapter(CameraParameters.class, new CameraParametersDeserializer())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(String.class, new StringTypeAdapter())
                .registerTypeAdapter(Camera.Area.class, new CameraAreaTypeAdapter())
                .create();
    }

    public static String toJson(List<CameraInfo> cameras) {
        return gson().toJson(cameras);
    }

    public static ArrayList<CameraInfo> fromJson(String json) {
        // The TypeToken keeps the element type, so the list holds CameraInfo objects rather than
        // maps.
        return gson().fromJson(json, new TypeToken<ArrayList<CameraInfo>>() {}.getType());
    }
}
