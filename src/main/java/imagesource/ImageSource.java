package imagesource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * A picture that MediaSaveTask saves, with the display name it gets in the gallery.
 */
public abstract class ImageSource {
    /**
     * Fixed at construction. Two sources made in the same second differ only in the random part.
     */
    public final String name;

    protected ImageSource(String extension) {
        // "UP-" + timestamp + 0..99999, the pattern of the app's other picture names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        name = "UP-" + timeStamp + new Random().nextInt(100000) + extension;
    }
}
