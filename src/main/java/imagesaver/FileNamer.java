/*
 * Builds a video file name from "UP-", the local time as yyyyMMdd-HHmmss, a random number from 0
 * to 99999 and ".mp4".
 */
package imagesaver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public interface FileNamer {

    static String newVideoName() {
        Random random = new Random();
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        return "UP-" + timeStamp + random.nextInt(100000) + ".mp4";
    }
}
