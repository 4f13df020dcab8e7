// Stand-in for Room's invalidation tracker internals (not served here); nothing in the app reaches this.
// The client's own table observer.
package invalidation;

public class TableTracker$Observer extends ObserverRegistry.TableObserver {
}
