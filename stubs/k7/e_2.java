// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
// The app instance.
package k7;

public final class e_2 {
    public String c() {
        return "";
    }
}
