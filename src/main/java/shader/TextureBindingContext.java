/*
 * Keeps one Texture per Bitmap and one linked program per pair of vertex and fragment shader
 * sources. drawSurfaceTexture and drawTexture each build a texture matrix and then go through
 * draw. draw picks the external or 2D fragment shader, sets the shared uniforms and attributes,
 * and then lets the filter set its own. The projection uses width and height, so setSize, or the
 * first drawSurfaceTexture, must come before drawing. Every GL call acts on the context current on
 * the calling thread.
 */
package shader;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.TextureFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import la.DrawContext;
import oa.TextureHandle;
import render.RenderState;
import render.Texture;

/**
 * The canvas of a GL thread: draws textures through a filter's shaders and binds the extra
 * textures a filter asks for. Programs are compiled once per shader pair.
 */
public class TextureBindingContext implements DrawContext {
    /**
     * This is a unit square given as a triangle strip (0,0), (1,0), (0,1), (1,1). draw scales it
     * to the requested width and height, and its stride of 8 bytes is two floats per vertex.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(new float[]{0, 0, 1, 0, 0, 1, 1, 1});
    /**
     * An entry stays here until clear() finds its bitmap recycled.
     */
    private final HashMap<Bitmap, Texture> bitmapTextures = new HashMap<>();
    private final HashMap<String, Integer> programs = new HashMap<>();
    /**
     * This scratch matrix is overwritten by every draw.
     */
    private final float[] matrix = new float[16];
    /**
     * Intermediate pass textures are sampled with this identity, because only the camera's
     * external texture needs its transform.
     */
    private final float[] identity = new float[16];
    public int width;
    public int height;

    public TextureBindingContext() {
        Matrix.setIdentityM(identity, 0);
    }

    /**
     * Size of the surface the draws land on.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Binds the bitmap's texture (uploading it when needed) to the given unit (GL_TEXTUREn).
     */
    public Texture bind(int unit, Bitmap bitmap) {
        Texture texture = bitmapTextures.get(bitmap);
        if (texture == null) {
            texture = new Texture(bitmap);
            bitmapTextures.put(bitmap, texture);
        }
        // An entry whose resource was set to null is given the bitmap again before the upload.
        if (texture.resource == null) {
            texture.resource = bitmap;
        }
        GLES20.glActiveTexture(unit);
        // The pixels are uploaded only on the first bind or after the bitmap's size changes. A
        // bitmap redrawn at the same size keeps its old texture content until its dirty flag is
        // cleared.
        texture.upload(GLES20.GL_TEXTURE_2D);
        return texture;
    }

    public void bind(int unit, TextureHandle handle) {
        handle.prepare();
        GLES20.glActiveTexture(unit);
        GLES20.glBindTexture(handle.getTarget(), handle.getId());
    }

    /**
     * Returns null for a bitmap that was never bound or that clear() has dropped.
     */
    public RenderState getState(Bitmap bitmap) {
        return bitmapTextures.get(bitmap);
    }

    /**
     * Drops the textures of bitmaps that have been recycled.
     */
    public void clear() {
        // Removing through the iterator is what lets entries be dropped while the map is being
        // walked. release() deletes GL textures, so this must run on the thread that owns the GL
        // context.
        Iterator<Map.Entry<Bitmap, Texture>> entries = bitmapTextures.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<Bitmap, Texture> entry = entries.next();
            if (entry.getKey().isRecycled()) {
                entry.getValue().release();
                entries.remove();
            }
        }
    }

    /**
     * Draws the camera frame of surfaceTexture (an external texture) at 0,0,width,height through
     * the filter. A FilterGroup draws each of its filters in turn, each pass into a texture of the
     * group, the last one onto the surface.
     */
    public void drawSurfaceTexture(TextureHandle texture, SurfaceTexture surfaceTexture, int width, int height, TextureFilter filter) {
        float[] textureMatrix = new float[16];
        if (surfaceTexture != null) {
            surfaceTexture.getTransformMatrix(textureMatrix);
        } else {
            Matrix.setIdentityM(textureMatrix, 0);
        }
        if (texture.flippedVertically) {
            flipVertically(textureMatrix);
        }
        // Only an unset canvas takes its size from the first draw; later draws leave it as it is.
        if (this.width == 0 || this.height == 0) {
            setSize(width, height);
        }
        // A plain filter draws straight into whatever framebuffer is bound.
        if (!(filter instanceof FilterGroup)) {
            draw(texture, true, textureMatrix, width, height, filter);
            return;
        }
        FilterGroup group = (FilterGroup) filter;
        List<TextureFilter> passes = group.getMergedFilters();
        RenderState input = texture;
        boolean external = true;
        // All passes but the last go into the group's targets. With 3 filters, pass 0 reads the
        // camera texture with its matrix into target 0, and pass 1 reads target 0 with identity
        // into target 1. The last pass then reads target 1 onto the surface.
        for (int i = 0; i < passes.size() - 1; i++) {
            TextureHandle target = group.passTarget(i, width, height);
            target.bindAsTarget();
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            draw(input, external, external ? textureMatrix : identity, width, height, passes.get(i));
            input = target;
            external = false;
        }
        // The last pass goes to the default framebuffer, sized to the whole canvas.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, this.width, this.height);
        // With an empty merged list the group itself draws the camera texture. With one filter the
        // loop never runs, so that filter samples the external texture with the camera matrix.
        draw(input, external, external ? textureMatrix : identity, width, height,
                passes.isEmpty() ? group : passes.get(passes.size() - 1));
    }

    /**
     * Draws a 2D texture (a bound bitmap) at 0,0,width,height through the filter, its first row at
     * the top.
     */
    public void drawTexture(RenderState texture, int width, int height, TextureFilter filter) {
        float[] textureMatrix = new float[16];
        Matrix.setIdentityM(textureMatrix, 0);
        flipVertically(textureMatrix);
        draw(texture, false, textureMatrix, width, height, filter);
    }

    private static void flipVertically(float[] textureMatrix) {
        // Translating and then scaling maps t to 1 - t (t = 0 becomes 1, t = 1 becomes 0), while s
        // is left unchanged.
        Matrix.translateM(textureMatrix, 0, 0, 1, 0);
        Matrix.scaleM(textureMatrix, 0, 1, -1, 1);
    }

    private void draw(RenderState input, boolean external, float[] textureMatrix, int width, int height, TextureFilter filter) {
        // An external input needs the filter's samplerExternalOES variant of the fragment shader.
        int program = program(filter.getVertexShader(),
                external ? filter.getExternalFragmentShader() : filter.getFragmentShader());
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(input.getTarget(), input.getId());
        // Sampler 0 matches the GL_TEXTURE0 unit the input was just bound to.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTextureSampler"), 0);
        // The ortho projection puts the origin at the bottom-left, and the scale stretches the
        // unit quad. On a 1080x1920 canvas, a 540x960 draw fills the lower-left quarter.
        Matrix.orthoM(matrix, 0, 0, this.width, 0, this.height, -1, 1);
        Matrix.scaleM(matrix, 0, width, height, 1);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix"), 1, false, textureMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, quad);
        GLES20.glEnableVertexAttribArray(position);
        // The filter sets its uniforms last and gets this context, so it can bind extra textures
        // through bind().
        filter.setUniforms(program, input, this);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
    }

    private int program(String vertexShader, String fragmentShader) {
        // The NUL separator keeps pairs such as "ab"+"c" and "a"+"bc" under different keys.
        String key = vertexShader + "\0" + fragmentShader;
        Integer cached = programs.get(key);
        if (cached != null) {
            return cached;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("TextureBindingContext", "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // The program is cached whatever its link status, so each source pair is compiled and
        // linked at most once per canvas.
        programs.put(key, program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("TextureBindingContext", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
