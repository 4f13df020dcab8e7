/*
 * Embosses through the inherited 3x3 convolution, with one slider for intensity. Each intensity
 * change rebuilds and installs the kernel through setKernel.
 */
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
        // Installs a full-strength kernel at construction, so the filter has a kernel before the
        // slider is touched.
        setIntensity(1.0f);
        this.views = new View[1];
        ProgressSlider progressSlider = new ProgressSlider(cameraActivity2);
        progressSlider.setTag(cameraActivity2.getString(ParameterIds.intensity));
        // The slider starts at half its range, but the kernel stays at intensity 1.0 until the
        // listener fires.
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
     * Rebuilds the 3x3 kernel. The corner and edge weights scale with intensity while the centre stays 1.
     * With intensity = 1 the kernel is (-2,-1,0 / -1,1,1 / 0,1,2); with intensity = 0 only the centre remains,
     * which is the identity.
     */
    public final void setIntensity(float intensity) {
        this.intensity = intensity;
        float[] kernel = new float[9];
        kernel[0] = -2.0f * intensity;
        kernel[1] = -intensity;
        kernel[2] = 0.0f;
        kernel[3] = -intensity;
        kernel[4] = 1.0f;
        kernel[5] = intensity;
        kernel[6] = 0.0f;
        kernel[7] = intensity;
        kernel[8] = 2.0f * intensity;
        // The nine weights always sum to 1 (-2i - i - i + 1 + i + i + 2i), so flat regions keep
        // their colour at any intensity.
        setKernel(kernel);
    }
}
