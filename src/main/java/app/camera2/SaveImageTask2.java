/*
 * Background Callable with two jobs chosen by kind, using two untyped fields that each job casts.
 * Kind 0 takes a Camera2 and a SaveResult and applies the current texture filter to the saved
 * photo. In regular save mode it hands that to the background job launcher, and otherwise it
 * renders the photo offscreen and saves the result. Any other kind takes an ImageSaver and a
 * Bitmap, encodes the bitmap and writes it, returning the new Uri, or Uri.EMPTY on failure.
 */
package app.camera2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralmerel.CanvasGL.canvasGL.textureFilter.BasicTextureFilter;
import com.ralmerel.camera.Camera2;
import com.ralmerel.camera.constants.CameraConstants;
import com.ralmerel.common.ImageSize;
import filterrender.OffscreenFilterRenderer;
import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class SaveImageTask2 implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public SaveImageTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        return switch (kind) {
            case 0 -> {
                Camera2 camera = (Camera2) first;
                SaveResult result = (SaveResult) second;
                // In regular mode filtering is left to backgroundJobLauncher, and the capture is
                // reported finished at once through CameraFinishTask mode 3. Kind 0 returns null
                // on both paths.
                if (camera.saveMode.equals(CameraConstants.SaveMode.REGULAR)) {
                    Uri uri = result.uri;
                    ImageSize imageSize = camera.imageSize;
                    BasicTextureFilter filter = camera.textureFilter;
                    Context context = camera.context;
                    camera.backgroundJobLauncher.applyFilterToImage(context, uri, imageSize, filter);
                    Camera2.mainHandler.post(new CameraFinishTask(camera, 3));
                } else {
                    Context context = camera.context;
                    // get() blocks until Glide has decoded the saved image. An
                    // InterruptedException or ExecutionException from it propagates out of call(),
                    // as its signature declares.
                    Bitmap original = com.bumptech.glide.Glide.with(context)
                            .asBitmap()
                            .load(result.uri)
                            .submit()
                            .get();
                    // BitmapCallback.onRendered receives the filtered bitmap and saves it as a new
                    // image.
                    OffscreenFilterRenderer.Callback callback = new BitmapCallback(camera, 2);
                    OffscreenFilterRenderer.render(original, FilterFactory.createFilter(context, camera.imageSize, camera.textureFilter), callback);
                }
                yield null;
            }
            default -> {
                ImageSaver imageSaver = (ImageSaver) first;
                Bitmap bitmap = (Bitmap) second;
                Uri savedUri;
                try {
                    boolean hasAlpha = bitmap.hasAlpha();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    boolean compressed = false;
                    // Bitmaps with alpha are encoded as PNG, which keeps transparency, and the
                    // rest as JPEG. The quality of 90 matters only for JPEG, because Android
                    // ignores the quality value for lossless PNG.
                    if (hasAlpha) {
                        try {
                            compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // A picture that could not be encoded is not written.
                    if (!compressed) throw new IllegalStateException("bitmap not compressed");
                    // writeStream receives the same alpha flag that chose the encoding, together
                    // with the encoded bytes.
                    savedUri = imageSaver.writeStream(out, bitmap.hasAlpha());

                } catch (Exception e) {
                    e.printStackTrace();
                    savedUri = Uri.EMPTY;
                }

                yield savedUri;
            }
        };
    }
}
