/*
 * Extends GLFilter with a second image: the upload is queued to run at draw time on the GL thread,
 * each draw binds it, and destroy frees it.
 */
package app.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import gl.GLFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A filter that also reads a second image: the bitmap is bound to texture unit 3 as the sampler
 * inputImageTexture2.
 */
public class BaseFilter extends GLFilter {
    private int secondTextureLocation;
    private int secondTexture = OpenGlUtils.NO_TEXTURE;

    public BaseFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after the base class has set up the program, so programId is valid here.
        secondTextureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture2");
    }

    /**
     * Uploads the bitmap as the second texture at the next draw.
     */
    public void setSecondTexture(final Bitmap bitmap) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Only the first bitmap is uploaded; later calls do nothing until onDestroy resets
                // the texture, and a recycled bitmap is skipped.
                if (secondTexture == OpenGlUtils.NO_TEXTURE && !bitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    secondTexture = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{secondTexture}, 0);
        // Reset so that a setSecondTexture call after destroy uploads again.
        secondTexture = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        // Runs just before the draw call, so the shader finds the texture on its unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        GLES20.glUniform1i(secondTextureLocation, 3);
    }
}
