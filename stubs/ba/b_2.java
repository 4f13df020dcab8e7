// Stand-in for Firebase Crashlytics' analytics event logger (not served).
package ba;

public final class b_2 {
    public final o7.a_2 connector;
    public final int kind;

    public b_2(o7.a_2 connector, int kind) {
        this.connector = connector;
        this.kind = kind;
    }
}
