// Stand-in for Firebase transport's log-response parser (not served): reads the wait time the
// backend asks for (field a, in ms) from a response body.
package a4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class n_2 {
    public final long a;

    public n_2(long a) {
        this.a = a;
    }

    public static n_2 a(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader buffered = new BufferedReader(reader);
        for (String line = buffered.readLine(); line != null; line = buffered.readLine()) {
            body.append(line);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"nextRequestWaitMillis\"\\s*:\\s*\"?(\\d+)").matcher(body);
        return new n_2(m.find() ? Long.parseLong(m.group(1)) : 0L);
    }
}
