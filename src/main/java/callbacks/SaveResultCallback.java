package callbacks;

import androidx.work.Data;

import imagesaver.ImageSaver;
import imagesaver.SaveResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ends a worker's wait for its save: the saved picture's Uri becomes the job's output under
 * "image_uri_result" (none when the saver had no Uri). kind names the job and changes nothing.
 */
public final class SaveResultCallback implements ImageSaver.ResultCallback {
    public final AtomicReference<Data> result;
    public final CountDownLatch latch;
    public final int kind;

    public SaveResultCallback(AtomicReference<Data> result, CountDownLatch latch, int kind) {
        this.result = result;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void onResult(SaveResult saveResult) {
        // When the saver has no Uri, the output is an empty Data with no image_uri_result key.
        Data.Builder output = new Data.Builder();
        // A failed save reports Uri.EMPTY, whose text "" parses back to Uri.EMPTY.
        if (saveResult.uri != null) {
            output.putString("image_uri_result", saveResult.uri.toString());
        }
        // The waiting worker reads the output after await returns, so the output must be set
        // before the count drops. Otherwise the worker could see no result.
        result.set(output.build());
        latch.countDown();
    }
}
