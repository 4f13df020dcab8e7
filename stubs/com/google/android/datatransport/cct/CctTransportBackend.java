// Stand-in for Firebase transport's CCT backend (not served): its request encoder and read timeout, a
// request (URL, body, API key) and a response.
package com.google.android.datatransport.cct;

import java.net.URL;

public final class CctTransportBackend {
    public final com.google.firebase.encoders.DataEncoder dataEncoder;
    public final int readTimeout;

    public CctTransportBackend(com.google.firebase.encoders.DataEncoder encoder, int readTimeout) {
        this.dataEncoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object body, String apiKey) {
            this.url = url;
            this.requestBody = body;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirect, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirect;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
