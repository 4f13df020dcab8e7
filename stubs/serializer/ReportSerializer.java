// Stand-in for Firebase Crashlytics internals (not served here); nothing in the app reaches this.
package serializer;

public final class ReportSerializer {
    public static ReportSerializer instance;
}
