/*
 * Holds layout resource ids as static fields copied from R.layout under the same names, so code in
 * this package reaches them through one class. Each field has the same value as its R.layout
 * counterpart.
 */
package app.camera2;

import com.ralmerel.ultrapixellite.R;

public final class LayoutIds {
    public final static int activity_camera = R.layout.activity_camera;
    public final static int camera_mode_layout = R.layout.camera_mode_layout;
    public final static int native_ad_layout = R.layout.native_ad_layout;
    public final static int fragment_selfie_duos = R.layout.fragment_selfie_duos;
    public final static int fragment_tiny_planet = R.layout.fragment_tiny_planet;

    public final static int fragment_basic_controls = R.layout.fragment_basic_controls;
    public final static int fragment_pro_controls = R.layout.fragment_pro_controls;
    public final static int fragment_portrait = R.layout.fragment_portrait;
}
