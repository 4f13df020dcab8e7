// Stand-in for Firebase transport's log response (not served): reads the wait time the backend asks
// for (nextRequestWaitMillis) from a response body.
package com.google.android.datatransport.cct.internal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader buffered = new BufferedReader(reader);
        for (String line = buffered.readLine(); line != null; line = buffered.readLine()) {
            body.append(line);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"nextRequestWaitMillis\"\\s*:\\s*\"?(\\d+)").matcher(body);
        // A missing field gives 0 here; Firebase's parser throws IOException instead.
        return new LogResponse(m.find() ? Long.parseLong(m.group(1)) : 0L);
    }
}
