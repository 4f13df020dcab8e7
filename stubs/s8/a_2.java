// Stand-in for Firebase components' deferred dependency (not served): a_3 hears when the
// dependency becomes available.
package s8;

public final class a_2 {
    public interface a_3 {
        void c(b_2 provider);
    }
}
