// Stand-in for WorkManager's worker result internals (not served here); nothing in the app reaches this.
// A worker (c_2), its result (a_2) and the retry result (b_2).
package androidx.work;

public class c_2 {
    public static class a_2 {
        public static final class b_2 extends a_2 {
        }
    }
}
