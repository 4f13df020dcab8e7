/*
 * Runs a file job picked by its kind code when it is called on an executor.
 */
package tasks;

import app.glide.StaleCacheFileCleaner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * File jobs chosen by kind. Kind 1 hands every file below the folder to StaleCacheFileCleaner.
 */
public final class FileTask implements Callable<Object> {
    public final File folder;
    public final int kind;

    public FileTask(File folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 1:
                // Files.walk yields the folder itself and everything beneath it. The
                // try-with-resources closes the stream, which releases its open directory handles.
                try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
                    paths.forEach(new StaleCacheFileCleaner());
                }
                return null;
            // Any kind other than 1 is rejected with an exception.
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
