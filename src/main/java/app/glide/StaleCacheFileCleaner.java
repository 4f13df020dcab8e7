/*
 * Checks one path per call and deletes it when its creation time is over a day old and its
 * extension matches. Exceptions are swallowed so a failing path does not stop iteration over the
 * rest.
 */
package app.glide;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.Consumer;

/**
 * Deletes .jpg, .png and .owl files created more than a day ago.
 */
public final class StaleCacheFileCleaner implements Consumer<Path> {

    @Override
    public void accept(final Path path) {
        try {
            final File file = path.toFile();

            if (file.exists()) {
                final BasicFileAttributes attr = Files.readAttributes(path, BasicFileAttributes.class);

                final long creationTime = attr.creationTime().toMillis();

                // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int.
                if (creationTime < System.currentTimeMillis() - (1000 * 60 * 60 * 24)
                        && (file.toString().endsWith(".jpg")
                        || file.toString().endsWith(".png")
                        || file.toString().endsWith(".owl"))) {

                    file.delete();
                }
            }
        } catch (final Exception ignored) {

        }
    }
}
