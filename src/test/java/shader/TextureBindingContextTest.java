/*
 * Checks how the GL canvas hands a camera frame to filters. A lone filter reads the external
 * camera texture with the external-OES shader, while each later pass of a group reads a 2D texture
 * of the canvas size drawn by the pass before it. The Recorder filter logs every render state
 * passed to setUniforms and every shader it is asked for. Each picker filter is run as the first
 * pass of a group, and a nested group must be drawn as its filters in order, with pass targets
 * taken from the outer group.
 */
package shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.ContextThemeWrapper;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.FilterGroup;
import com.ralmerel.CanvasGL.canvasGL.textureFilter.PickerFilters;
import com.ralmerel.ultrapixellite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import oa.TextureHandle;
import render.RenderState;

@RunWith(RobolectricTestRunner.class)
public class TextureBindingContextTest {
    /**
     * The picker filters are built from the application context wrapped in the app theme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Records what the canvas hands a filter: the texture it draws and which shader it took. */
    private static final class Recorder extends BasicTextureFilter {
        final ArrayList<RenderState> drawn = new ArrayList<>();
        final ArrayList<String> shaders = new ArrayList<>();

        @Override
        public String getFragmentShader() {
            shaders.add("2D");
            return super.getFragmentShader();
        }

        @Override
        public String getExternalFragmentShader() {
            shaders.add("external");
            // Reuses the 2D texture shader but samples with samplerExternalOES, which a
            // GL_TEXTURE_EXTERNAL_OES camera texture needs.
            return TEXTURE_FRAGMENT_SHADER.replace("sampler2D", "samplerExternalOES");
        }

        @Override
        public void setUniforms(int program, RenderState renderState, TextureBindingContext textureBindingContext) {
            // Records the render state without setting any uniforms; the test needs only what was
            // drawn.
            drawn.add(renderState);
        }
    }

    @Test
    public void theCameraFrameIsDrawnThroughTheFilterAndAGroupPassByPass() {
        TextureBindingContext canvas = new TextureBindingContext();
        // The canvas is 720 by 1280, so intermediate pass targets can be checked against that
        // size.
        canvas.setSize(720, 1280);
        TextureHandle camera = new TextureHandle(720, 1280, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        SurfaceTexture frames = new SurfaceTexture(1);

        Recorder alone = new Recorder();
        canvas.drawSurfaceTexture(camera, frames, 720, 1280, alone);
        // Drawn exactly once, straight from the camera handle.
        assertEquals(Arrays.asList(camera), alone.drawn);
        assertEquals(Arrays.asList("external"), alone.shaders);

        // Every filter of the picker goes through the canvas, first of a group whose second pass
        // reads what the first drew.
        for (BasicTextureFilter filter : PickerFilters.build(context).values()) {
            Recorder next = new Recorder();
            canvas.drawSurfaceTexture(camera, frames, 720, 1280, new FilterGroup(Arrays.asList(filter, next)));
            // The filter's name is the assertion message, so a failure shows which picker filter
            // broke.
            assertEquals(filter.getName(), 1, next.drawn.size());
            RenderState pass = next.drawn.get(0);
            // The second pass reads an intermediate 2D target of the full canvas size, never the
            // camera texture itself.
            assertNotSame(camera, pass);
            assertEquals(GLES20.GL_TEXTURE_2D, pass.getTarget());
            assertEquals(720, pass.getWidth());
            assertEquals(1280, pass.getHeight());
            assertEquals(Arrays.asList("2D"), next.shaders);
        }

        // A nested group is drawn as its filters in order.
        Recorder inner = new Recorder();
        Recorder last = new Recorder();
        FilterGroup nested = new FilterGroup(Arrays.asList(new FilterGroup(Arrays.asList(alone, inner)), last));
        canvas.drawSurfaceTexture(camera, frames, 720, 1280, nested);
        // Index 1 because alone already drew once at the top of the test; as the first filter of
        // the nested group it still reads the camera.
        assertSame(camera, alone.drawn.get(1));
        // assertSame shows that inner reads exactly the outer group's first pass target and last
        // reads its second, so nesting adds no targets of its own.
        assertSame(nested.passTarget(0, 720, 1280), inner.drawn.get(0));
        assertSame(nested.passTarget(1, 720, 1280), last.drawn.get(0));
    }
}
