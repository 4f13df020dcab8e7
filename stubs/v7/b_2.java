// Stand-in for Firebase Crashlytics' analytics listener (not served).
package v7;

public final class b_2 {
    public x7.a_2 a;
    public x7.d_2 b;
}
