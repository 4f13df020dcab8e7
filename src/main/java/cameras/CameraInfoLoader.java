package cameras;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.ralmerel.ultrapixellite.R;

import java.util.ArrayList;

import app.camera2.CameraInfo;
import app.camera3.CameraEnumerator;

/**
 * The settings screen's loader: the camera list the camera screen kept as JSON, or a fresh listing
 * when none is kept yet.
 */
public final class CameraInfoLoader extends CameraEnumerator {
    public CameraInfoLoader(Context context) {
        super(context);
    }

    public ArrayList<CameraInfo> load() {
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.camera_detail_list), null);
        // With no kept JSON, the cameras are listed again on every call; this method stores
        // nothing.
        return json == null ? loadCameras() : CameraInfo.fromJson(json);
    }
}
