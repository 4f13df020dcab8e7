// Stand-in for Room's invalidation tracker internals (not served here); nothing in the app reaches this.
// A multi-instance invalidation client.
package invalidation;

public class TableTracker {
    public final ObserverRegistry registry = new ObserverRegistry();
}
