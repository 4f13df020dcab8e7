// Stand-in for Firebase transport's CCT backend (not served): its read timeout (g), request
// encoder (a), a request (a_2: URL a, body b, API key c) and a response (b_2).
package app.callback;

import java.net.URL;

public final class c_2 {
    public final com.google.firebase.encoders.DataEncoder a;
    public final int g;

    public c_2(com.google.firebase.encoders.DataEncoder encoder, int readTimeout) {
        this.a = encoder;
        this.g = readTimeout;
    }

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b_2 {
        public final int code;
        public final URL redirect;
        public final long nextRequestMillis;

        public b_2(int code, URL redirect, long nextRequestMillis) {
            this.code = code;
            this.redirect = redirect;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
