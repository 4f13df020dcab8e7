// Stand-in for the gRPC request-metadata keys that Firebase's network clients use (not served here);
// nothing in the app reaches this.
package app.rpc;

public final class RequestMetadata {
    public static Object STRING_MARSHALLER;

    public static final class Key {
        public static Key create(String name, Object marshaller) {
            return new Key();
        }
    }
}
