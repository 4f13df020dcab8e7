// Stand-in for Firebase's data encoder (not served): writes an object as JSON text.
package m8;

import java.io.IOException;
import java.io.Writer;

public interface d_2 {
    void a(Object value, Writer writer) throws IOException;
}
