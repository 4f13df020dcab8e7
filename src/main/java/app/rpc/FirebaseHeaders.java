/*
 * Calls RequestMetadata.Key.create with the string marshaller for three Firebase client header
 * names during class initialization.
 */
package app.rpc;

public final class FirebaseHeaders {

    static {
        Object marshaller = RequestMetadata.STRING_MARSHALLER;
        RequestMetadata.Key.create("x-firebase-client-log-type", marshaller);
        RequestMetadata.Key.create("x-firebase-client", marshaller);
        RequestMetadata.Key.create("x-firebase-gmpid", marshaller);
    }
}
