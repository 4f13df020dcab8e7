// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface JsonDataEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
