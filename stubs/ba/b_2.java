// Stand-in for Firebase Crashlytics' analytics event logger (not served).
package ba;

public final class b_2 {
    public final com.google.firebase.analytics.connector.AnalyticsConnector connector;
    public final int kind;

    public b_2(com.google.firebase.analytics.connector.AnalyticsConnector connector, int kind) {
        this.connector = connector;
        this.kind = kind;
    }
}
