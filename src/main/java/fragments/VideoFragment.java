package fragments;

import app.camera.ui.BasicCameraFragment;

/**
 * The basic photo and video mode, as the camera screen's mode picker creates it.
 */
public class VideoFragment extends BasicCameraFragment {
}
