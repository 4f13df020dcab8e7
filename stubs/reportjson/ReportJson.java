// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
package reportjson;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;

import java.io.IOException;

public final class ReportJson {
    public static DataEncoder encoder;

    public static Object parseEntry(JsonReader reader) {
        return null;
    }

    public static Object parseRecord(JsonReader reader) {
        return null;
    }

    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
