package shader;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads shader sources from res/raw and uploads the vector uniforms the filters use.
 */
public final class ShaderLoader {

    /**
     * Returns the text of the raw resource with every key of keys replaced by its value.
     */
    public static String load(Map<String, String> keys, int rawResId, Context context) {
        String source;
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read may fill less than the buffer, so only n bytes are copied each time, until -1.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            source = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The IOException is rethrown unchecked so callers need no catch; the message names
            // the resource id.
            throw new IllegalStateException("cannot read shader " + rawResId, e);
        }
        for (Map.Entry<String, String> entry : keys.entrySet()) {
            // Keys are replaced as plain text, in map iteration order. Text inserted by one value
            // can be matched by a later key.
            source = source.replace(entry.getKey(), entry.getValue());
        }
        return source;
    }

    public static void setUniformVec2(int location, PointF point) {
        GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
    }

    /**
     * Uploads the first three values as a vec3.
     */
    public static void setColorUniform(float[] values, int location) {
        // values must hold at least three floats; only the first three are read.
        GLES20.glUniform3fv(location, 1, values, 0);
    }
}
