/*
 * Calls RequestMetadata.Key.create with the string marshaller for three Google API request header
 * names during class initialization; DEFAULT_VALUE is fixed at 0.
 */
package app.rpc;

public final class GoogleApiHeaders {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Object marshaller = RequestMetadata.STRING_MARSHALLER;
        RequestMetadata.Key.create("x-goog-api-client", marshaller);
        RequestMetadata.Key.create("google-cloud-resource-prefix", marshaller);
        RequestMetadata.Key.create("x-goog-request-params", marshaller);
    }

}
