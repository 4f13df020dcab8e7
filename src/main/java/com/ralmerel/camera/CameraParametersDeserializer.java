package com.ralmerel.camera;

import com.google.gson.g_2;
import com.google.gson.h_2;
import com.ralmerel.camera.model.CameraParameters;

import t7.n_2;

public class CameraParametersDeserializer implements g_2<CameraParameters> {

    @Override
    public final CameraParameters a(h_2 json) throws n_2 {
        // Whatever the input, this method never returns normally.
        json.a().k.get(null).i();
        // Always ends by throwing a NullPointerException.
        throw null;
    }

}
