// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
package report;

public final class BinaryImage {
    public static final class Builder {
        public String name;
        public String uuid;
        public long baseAddress;
        public long size;

        public BinaryImage build() {
            return new BinaryImage();
        }
    }
}
