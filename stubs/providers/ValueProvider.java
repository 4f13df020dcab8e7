// Stand-in for Firebase components internals (not served here); nothing in the app reaches this.
package providers;

public interface ValueProvider {
    Object getValue();
}
