package com.ralmerel.CanvasGL.canvasGL.textureFilter;

import android.view.View;

import app.filters.ParameterIds;

import app.ui.ProgressSlider;

import com.ralmerel.camera.activities.BaseCameraActivity;

public class EmbossFilter extends ThreeXThreeConvolutionFilter {
    private float intensity;
    private final View[] views;

    public EmbossFilter(BaseCameraActivity cameraActivity2) {
        super(0);
        setIntensity(1.0f);
        this.views = new View[1];
        ProgressSlider progressSlider = new ProgressSlider(cameraActivity2);
        progressSlider.setTag(cameraActivity2.getString(ParameterIds.intensity));
        progressSlider.setProgress(progressSlider.getMax() / 2);
        progressSlider.addListener(new SliderValueListener(this, 1));
        this.views[0] = progressSlider;
    }

    @Override
    public final String getName() {
        return "EmbossFilter";
    }

    @Override
    public final View[] getViews() {
        return this.views;
    }

    public final float getIntensity() {
        return this.intensity;
    }

    /**
     * Rebuilds the 3x3 kernel. The corner and edge weights scale with f while the centre stays 1.
     * With f = 1 the kernel is (-2,-1,0 / -1,1,1 / 0,1,2); with f = 0 only the centre remains,
     * which is the identity.
     */
    public final void setIntensity(float f) {
        this.intensity = f;
        float[] fArr = new float[9];
        fArr[0] = -2.0f * f;
        float f2 = -f;
        float f3 = 0.0f;
        fArr[1] = f2;
        fArr[2] = f3;
        fArr[3] = f2;
        fArr[4] = 1.0f;
        fArr[5] = f;
        fArr[6] = f3;
        fArr[7] = f;
        fArr[8] = 2.0f * f;
        setKernel(fArr);
    }
}
